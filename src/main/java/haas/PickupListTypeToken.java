/*
 * TypeToken subclass that keeps the List-of-PickupResponse type for Gson.
 */
package haas;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PickupListTypeToken extends TypeToken<List<? extends PickupResponse>> {
}
