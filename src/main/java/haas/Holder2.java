package haas;

/** Compose's Interaction (androidx.compose.foundation.interaction), under the name its copies use. */
public interface Holder2 extends androidx.compose.foundation.interaction.Interaction {
}
