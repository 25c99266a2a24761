/*
 * A no-argument action whose work depends on kind, with first and second cast per branch. Kind 0
 * turns a scroll change into accessibility updates, and kind 1 runs a composition call. Any other
 * kind builds the file path of a preferences data store. Passing the wrong types for a kind throws
 * ClassCastException when the action is invoked.
 */
package haas;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.File;

public final class LambdaAction extends LambdaBase implements NoArgFunction {

    public final Object first;

    public final Object second;

    public final int kind;

    public LambdaAction(int kind, Object first, Object second) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Any kind other than 0 or 1 reaches the default branch.
     */
    @Override
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0: {
                // For each axis, the current scroll value is compared with the last one recorded.
                // A missing range or a missing last value counts as no movement on that axis.
                ScrollState scrollState = (ScrollState)first;
                ScrollAxisRange scrollAxisRange = scrollState.xRange;
                ScrollAxisRange scrollAxisRange2 = scrollState.yRange;
                Float lastX = scrollState.xValue;
                Float lastY = scrollState.yValue;
                float none = 0.0f;
                float deltaX;
                if (scrollAxisRange == null || lastX == null) {
                    deltaX = 0.0f;
                }
                else {
                    // For example, a current value of 120 with a last value of 100 gives deltaX
                    // 20.
                    deltaX = ((Number)scrollAxisRange.value.invoke()).floatValue() - lastX;
                }
                float deltaY = none;
                if (scrollAxisRange2 != null) {
                    deltaY = none;
                    if (lastY != null) {
                        deltaY = ((Number)scrollAxisRange2.value.invoke()).floatValue() - lastY;
                    }
                }
                // Accessibility state is refreshed only when something actually moved. With both
                // deltas at zero, the current values are simply saved below.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    final int index = scrollState.index;
                    AccessibilityBridge bridge = (AccessibilityBridge) second;
                    int toIndex = bridge.toIndex(index);
                    NodeWrapper nodeWrapper = (NodeWrapper) bridge.getNodes().get(bridge.rootId);
                    if (nodeWrapper != null) {
                        // Setting the root node's screen bounds may throw IllegalStateException.
                        // It is swallowed so that the invalidate and range updates below still
                        // run.
                        try {
                            AccessibilityNodeInfo accessibilityNodeInfo = bridge.rootNode;
                            if (accessibilityNodeInfo != null) {
                                android.graphics.Rect computeBounds = bridge.computeBounds(nodeWrapper);
                                accessibilityNodeInfo.setBoundsInScreen(computeBounds);
                                Unit unit = Unit.INSTANCE;
                            }
                        }
                        catch (IllegalStateException ex) {
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                    bridge.hostView.invalidate();
                    NodeWrapper nodeWrapper2 = (NodeWrapper) bridge.getNodes().get(toIndex);
                    if (nodeWrapper2 != null) {
                        final SemanticsWrapper semanticsWrapper = nodeWrapper2.semantics;
                        if (semanticsWrapper != null) {
                            final androidx.compose.ui.node.e layoutNode = semanticsWrapper.layoutNode;
                            if (layoutNode != null) {
                                // Ranges are stored under the converted index only when that node
                                // still has a layout node, and then that layout is refreshed.
                                if (scrollAxisRange != null) {
                                    bridge.xRanges.put(toIndex, scrollAxisRange);
                                }
                                if (scrollAxisRange2 != null) {
                                    bridge.yRanges.put(toIndex, scrollAxisRange2);
                                }
                                bridge.refreshLayout(layoutNode);
                            }
                        }
                    }
                }
                // The current values are saved whether or not anything moved, so the next call
                // measures from here. An axis without a range keeps its old value.
                if (scrollAxisRange != null) {
                    // The delta above accepts any Number, but this cast requires the range to
                    // return a Float.
                    scrollState.xValue = (Float)scrollAxisRange.value.invoke();
                }
                if (scrollAxisRange2 != null) {
                    scrollState.yValue = (Float)scrollAxisRange2.value.invoke();
                }
                return Unit.INSTANCE;
            }
            // Example: the name settings gives the path datastore/settings.preferences_pb inside
            // the application context's files directory.
            default: {
                Context context = (Context) first;
                Intrinsics.checkNotNullExpressionValue("applicationContext", context);
                String name = ((DataStoreDelegate) second).name;
                Intrinsics.checkNotNullParameter("name", name);
                String fileName = name.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter("fileName", fileName);
                return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
            }
            // Passes the request's holder, content and value to ComposerImpl.compose on the
            // composer held in first.
            case 1: {
                ComposeRequest composeRequest = (ComposeRequest) second;
                ComposerImpl.compose((ComposerImpl)first, composeRequest.holder, composeRequest.content, composeRequest.value);
                return Unit.INSTANCE;
            }
        }
    }
}
