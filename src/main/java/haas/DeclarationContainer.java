package haas;

import kotlin.reflect.KDeclarationContainer;

/**
 * A holder of Kotlin declarations, as Kotlin's KDeclarationContainer.
 */
public interface DeclarationContainer extends KDeclarationContainer {
}
