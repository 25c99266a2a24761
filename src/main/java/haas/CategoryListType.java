/*
 * Gson type token for Collection<LifelineCategory>, so the generic element type survives erasure
 * during parsing.
 */
package haas;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public final class CategoryListType extends TypeToken<Collection<LifelineCategory>> {
}
