/*
 * A text span that applies a fixed alpha and a size-dependent shader to the paint whenever text is
 * drawn. The shader comes from a state object built around an inner lambda. That lambda reads the
 * size held in colorState and asks shaderProvider for a shader only when the size is set and not
 * empty; otherwise it yields null.
 */
package haas;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class AlphaShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final ShaderSource shaderProvider;
    public final float alpha;
    public final ParcelableSnapshotMutableState colorState;
    public final ListState shader;

    public AlphaShaderSpan(ShaderSource shaderProvider, float alpha) {
        this.shaderProvider = shaderProvider;
        this.alpha = alpha;
        // Starts as UNSPECIFIED, so no shader is produced until a real size is stored here.
        this.colorState = NonceProvider.create(new PackedSize(PackedSize.UNSPECIFIED), CommonUtils.EQUALITY);
        // Builds the shader only once a usable size has been stored
        final class ShaderLambda extends LambdaBase implements NoArgFunction {
            public ShaderLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                AlphaShaderSpan span = AlphaShaderSpan.this;
                // Both checks are needed: an unset size and an empty size each fall through to the
                // null return below.
                if (((PackedSize) span.colorState.getValue()).packed != PackedSize.UNSPECIFIED) {
                    ObservableState state = span.colorState;
                    if (!PackedSize.isEmpty(((PackedSize) state.getValue()).packed)) {
                        long packedSize = ((PackedSize) state.getValue()).packed;
                        return span.shaderProvider.createShader();
                    }
                }
                return null;
            }
        }
        ShaderLambda shaderLambda = new ShaderLambda();
        ThemeStyle style = ThemeColors.primaryStyle;
        this.shader = new ListState<>(shaderLambda, null);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        float alpha = this.alpha;
        if (!Float.isNaN(alpha)) {
            // Alpha is clamped to 0..1 and scaled to the paint's 0..255 range, so 1.5 becomes 255
            // and 0.5 gives 127.5 before rounding. A NaN alpha leaves the paint's alpha untouched.
            textPaint.setAlpha(MathUtils.round(Ranges.clamp(alpha, 0.0f, 1.0f) * 255));
        }
        ListState shaderState = this.shader;
        // While the lambda yields null, this clears any shader already on the paint.
        textPaint.setShader((Shader) shaderState.getValue());
    }
}
