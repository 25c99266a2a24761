/*
 * Holds three untyped slots whose meaning is set by kind, which each constructor fixes. Kind 0
 * decodes a dot-separated token and keeps user_id, alias and the JSON payload. Kind 1 keeps two
 * integers and a list. Kind 2 keeps a root layout node, a stack of saved nodes and the current
 * node that insert, move and remove act on. Kind 3 keeps a WorkDatabase_Impl with a tag insert
 * adapter and the statement removeTag runs. Kind 4 starts empty and is filled by clone. Kind 5
 * keeps two strings and bytes. The layout and tag methods cast the slots, so on another kind they
 * fail with an exception.
 */
package haas;

import android.database.Cursor;
import android.util.Base64;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TreeMap;

import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataHolder implements NodeOps, Taggable {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public DataHolder() {
        this.kind = 4;
    }

    public DataHolder(String str, String str2, byte[] bArr) {
        this.kind = 5;
        this.tertiary = bArr;
        this.primary = str;
        this.secondary = str2;
    }

    public DataHolder(Integer num, Integer num2, ArrayList arrayList) {
        this.kind = 1;
        this.primary = num;
        this.secondary = num2;
        this.tertiary = arrayList;
    }

    public DataHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 3;
        this.primary = workDatabase_Impl;
        this.secondary = new WorkTagInsertAdapter(workDatabase_Impl, 0);
        this.tertiary = new TagDao(workDatabase_Impl, 2);
    }

    public DataHolder(String str) throws IdTokenException {
        this.kind = 0;
        // The dot is escaped because split takes a regex. Limit 0 drops trailing empty parts, so
        // "a.b.c" passes while "a.b", "a.b." and "a.b.c.d" throw.
        String[] strArrSplit = str.split("\\.", 0);
        if (strArrSplit.length != 3) {
            throw new IdTokenException("Invalid DL Token.", "");
        }
        try {
            // Flag 8 is Base64.URL_SAFE, so the middle segment is decoded with the URL-safe
            // alphabet. Malformed input throws IllegalArgumentException, which is caught below.
            String str2 = new String(Base64.decode(strArrSplit[1], 8));
            this.tertiary = new JSONObject(str2);
            ((JSONObject) this.tertiary).optString("iss");
            // optString returns an empty string rather than null for a missing key, so primary and
            // secondary are never null for kind 0.
            this.primary = ((JSONObject) this.tertiary).optString("user_id");
            ((JSONObject) this.tertiary).optString("nonce");
            ((JSONObject) this.tertiary).optString("aud");
            ((JSONObject) this.tertiary).optString("azp");
            this.secondary = ((JSONObject) this.tertiary).optString("alias");
            ((JSONObject) this.tertiary).optLong("exp");
            ((JSONObject) this.tertiary).optLong("iat");
            ((JSONObject) this.tertiary).optInt("dl_flag", 0);
        } catch (JSONException | IllegalArgumentException e) {
            // JSON and Base64 failures both surface as IdTokenException carrying the cause's
            // message.
            throw new IdTokenException("Invalid DL Token.", e.getMessage());
        }
    }

    /**
     * Kind 2 starts with the root as the current node and an empty stack.
     */
    public DataHolder(androidx.compose.ui.node.LayoutNode layoutNode) {
        this.kind = 2;
        this.primary = layoutNode;
        this.secondary = new ArrayList();
        this.tertiary = layoutNode;
    }

    @Override
    public void insert(int i, Object obj) {
        ((androidx.compose.ui.node.LayoutNode) this.tertiary).insertAt(i, (androidx.compose.ui.node.LayoutNode) obj);
    }

    /**
     * Returns to the root as current node with an empty stack, then removes every child of the
     * root.
     */
    public void clearStack() {
        ((ArrayList) this.secondary).clear();
        this.tertiary = (androidx.compose.ui.node.LayoutNode) this.primary;
        ((androidx.compose.ui.node.LayoutNode) this.primary).removeAll();
    }

    @Override
    public void move(int i, int i2, int i3) {
        ((androidx.compose.ui.node.LayoutNode) this.tertiary).move(i, i2, i3);
    }

    /**
     * Tells the root's owner, if the root has one, that changes have been applied.
     */
    public void notifyChanged() {
        ChangeListener changeListener = ((androidx.compose.ui.node.LayoutNode) this.primary).owner;
        if (changeListener != null) {
            changeListener.onChangesApplied();
        }
    }

    @Override
    public void push(Object obj) {
        ((ArrayList) this.secondary).add(this.tertiary);
        this.tertiary = obj;
    }

    @Override
    public void insertTag(WorkSpecTag workSpecTag) {
        // The insert runs inside a transaction, after asserting the caller is not inside a
        // suspending transaction.
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.assertNotSuspendingTransaction();
        workDatabase_Impl.beginTransaction();
        try {
            ((WorkTagInsertAdapter) this.secondary).insert(workSpecTag);
            workDatabase_Impl.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the insert throws. When setTransactionSuccessful was not
            // reached, the transaction is rolled back.
            workDatabase_Impl.endTransaction();
        }
    }

    @Override
    public void addTags(String str, LinkedHashSet linkedHashSet) {
        Taggable.insertTags(this, str, linkedHashSet);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Kind 4 makes a deep copy: the primary WorkSpec is cloned, secondary becomes a clone of
        // that new primary, and each list element is cloned into a fresh list. Other kinds use the
        // inherited clone.
        switch (this.kind) {
            case 4:
                WorkSpec workSpec = (WorkSpec) ((WorkSpec) this.primary).clone();
                DataHolder dataHolder = new DataHolder();
                dataHolder.primary = workSpec;
                dataHolder.secondary = (WorkSpec) workSpec.clone();
                dataHolder.tertiary = new ArrayList();
                for (WorkSpec item : (ArrayList<WorkSpec>) this.tertiary) {
                    ((ArrayList) dataHolder.tertiary).add((WorkSpec) item.clone());
                }
                return dataHolder;
            default:
                return super.clone();
        }
    }

    @Override
    public Object peek() {
        return this.tertiary;
    }

    @Override
    public void remove(int i, int i2) {
        ((androidx.compose.ui.node.LayoutNode) this.tertiary).removeAt(i, i2);
    }

    @Override
    public ArrayList getTags(String str) {
        TreeMap<Integer, RoomSqliteQuery> queryPool = RoomSqliteQuery.queryPool;
        // Borrows a pooled query with one argument. The finally block below returns it to the
        // pool.
        RoomSqliteQuery roomSqliteQueryA = RoomSqliteQuery.Companion.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        // Binding null gives work_spec_id=NULL, which matches no row in SQL, so the list comes
        // back empty.
        if (str == null) {
            roomSqliteQueryA.bindNull(1);
        } else {
            roomSqliteQueryA.bindString(1, str);
        }
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor cursorB = CursorUtil.query(workDatabase_Impl, roomSqliteQueryA, false);
        try {
            ArrayList arrayList = new ArrayList(cursorB.getCount());
            while (cursorB.moveToNext()) {
                // Null tag values are kept as null entries rather than skipped.
                arrayList.add(cursorB.isNull(0) ? null : cursorB.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even when reading throws.
            cursorB.close();
            roomSqliteQueryA.release();
        }
    }

    @Override
    public void removeTag(String str) {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared TagDao and must go back to it. The finally
        // block does this after ending the transaction.
        SharedSqliteStatement sharedSqliteStatement = (TagDao) this.tertiary;
        SqliteStatement sqliteStatementAcquire = sharedSqliteStatement.acquire();
        if (str == null) {
            sqliteStatementAcquire.bindNull(1);
        } else {
            sqliteStatementAcquire.bindString(1, str);
        }
        workDatabase_Impl.beginTransaction();
        try {
            sqliteStatementAcquire.executeUpdateDelete();
            workDatabase_Impl.setTransactionSuccessful();
        } finally {
            workDatabase_Impl.endTransaction();
            sharedSqliteStatement.release(sqliteStatementAcquire);
        }
    }

    @Override
    public void setChildAt(int i, Object obj) {
        androidx.compose.ui.node.LayoutNode layoutNode = (androidx.compose.ui.node.LayoutNode) obj;
    }

    @Override
    public String toString() {
        // Kind 0 returns the decoded token payload as JSON text. Other kinds use the default
        // object text.
        switch (this.kind) {
            case 0:
                return ((JSONObject) this.tertiary).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void pop() {
        ArrayList arrayList = (ArrayList) this.secondary;
        // Popping with no saved node throws rather than losing the current node, so each pop needs
        // an earlier push.
        if (arrayList.isEmpty()) {
            throw new IllegalStateException("empty stack");
        }
        this.tertiary = arrayList.remove(arrayList.size() - 1);
    }
}
