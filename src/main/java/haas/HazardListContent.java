/*
 * Fills a lazy column's scope with one item per entry of the held list. HazardItemLambda supplies
 * the item keys. A composable wrapping HazardRowContent draws each row, with the row click action
 * passed in.
 */
package haas;

import java.util.ArrayList;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HazardListContent extends LambdaBase implements Function1 {
    public final RowClickAction rowClickAction;
    public final ArrayList list;

    public HazardListContent(ArrayList arrayList, RowClickAction rowClickAction) {
        super(1);
        this.rowClickAction = rowClickAction;
        this.list = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope scope = (LazyListScope) obj;
        // The receiver scope must not be null; the string is the parameter name reported on
        // failure.
        Intrinsics.checkNotNullParameter("$this$LazyColumn", scope);
        ArrayList arrayList = this.list;
        // The item count is read once per invocation, so later changes to the list need another
        // invocation to show.
        int size = arrayList.size();
        HazardItemLambda itemLambda = new HazardItemLambda(arrayList, 0);
        HazardRowContent rowContent = new HazardRowContent(arrayList, this.rowClickAction);
        // The arguments are the count, a key function, a content type of null for every index, and
        // the composable row content.
        scope.items(size, itemLambda, index -> null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-1091073711, true, rowContent));
        return Unit.INSTANCE;
    }
}
