/*
 * Composite shadow operation that draws a list of child operations in list order.
 */
package haas;


import com.google.android.material.shadow.ShadowRenderer;
import com.google.android.material.shape.ShapePath;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class DrawCommandList extends ShapePath.ShadowOperation {
	public final ArrayList<ShapePath.ShadowOperation> commands;
	public final Matrix matrix;

	public DrawCommandList(ArrayList<ShapePath.ShadowOperation> commands, Matrix matrix) {
		this.commands = commands;
		this.matrix = matrix;
	}

	/**
	 * The matrix parameter is ignored: each child draws with the matrix stored at construction,
	 * while style, colorFilter and canvas are passed through unchanged.
	 */
	@Override
	public final void draw(Matrix matrix, ShadowRenderer style, int colorFilter, Canvas canvas) {
		Iterator<ShapePath.ShadowOperation> iterator = commands.iterator();
		while (iterator.hasNext()) {
			iterator.next().draw(this.matrix, style, colorFilter, canvas);
		}
	}
}
