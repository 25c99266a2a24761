/*
 * Bundles several unrelated callbacks around two untyped slots, primary and secondary, whose types
 * depend on the constructor used. Each callback casts the slots to what it needs, so an instance
 * only works for the callback that matches how it was built. The ViewPager constructor pairs with
 * inset handling, the SettingsHolder one with fetchSubscription, and the two-object one with the
 * remaining callbacks. A static helper separately walks a node tree, notifying global-position
 * nodes and recursing into children.
 */
package haas;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import androidx.compose.ui.Modifier;

public final class ClientConfig implements InstallReferrerStateListener, Observer2, TypedSource,
        SitesCallback, WindowInsetsListener {
    /**
     * Cast per callback to SiteListController, Rect, ExecutorService, ContextHolder or
     * InstallReferrerClient.
     */
    public final Object primary;

    /**
     * Cast per callback to SiteCode, ViewPager, SettingsHolder, InstanceSource or
     * BousaiApplication; left null by the int constructor's default branch.
     */
    public Object secondary;

    public ClientConfig(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Stores settings as secondary and the executor as primary, the layout fetchSubscription
     * expects.
     */
    public ClientConfig(SettingsHolder settings, ExecutorService executor, String appIdentifier) {
        this.secondary = settings;
        this.primary = executor;
    }

    /**
     * Runs global-position callbacks for this node, clears U, then recurses into every child
     * returned by w().
     */
    public static void invalidateNodes(androidx.compose.ui.node.e self) {
        androidx.compose.ui.node.h layoutDelegate = self.P;
        androidx.compose.ui.node.e.d state = layoutDelegate.c_3;
        androidx.compose.ui.node.e.d idle = androidx.compose.ui.node.e.d.Idle;
        int i = 0;
        // Callbacks run only when the state is Idle, e_3, d_3 and V are all false and F() holds;
        // children are visited either way.
        if (state == idle && !layoutDelegate.e_3 && !layoutDelegate.d_3 && !self.V && self.F()) {
            Modifier.Node head = self.O.e;
            // A clear 256 bit in aggregateKindSet skips the chain here and ends the walk at the
            // bottom of the loop.
            if ((head.aggregateKindSet & 256) != 0) {
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 256) != 0) {
                        Modifier.Node node = head;
                        NodeVector mutableVector = null;

                        while (node != null) {
                            if (node instanceof GlobalPositionNode) {
                                GlobalPositionNode positionNode = (GlobalPositionNode) node;
                                positionNode.onGloballyPositioned(NodeUtils.getCoordinatorFor(positionNode, 256));
                            } else if ((node.kindSet & 256) != 0 && node instanceof DelegatingModifierNode) {
                                // Delegate children with bit 256 are counted: the first replaces
                                // node, and once a second appears, node and every further match go
                                // into mutableVector.
                                Modifier.Node child = ((DelegatingModifierNode) node).delegate;
                                int count = 0;
                                for (; child != null; child = child.child) {
                                    if ((child.kindSet & 256) != 0) {
                                        if (++count == 1) {
                                            node = child;
                                        } else {
                                            if (mutableVector == null) {
                                                mutableVector = new NodeVector<>(new Modifier.Node[16]);
                                            }
                                            if (node != null) {
                                                mutableVector.add(node);
                                                node = null;
                                            }
                                            mutableVector.add(child);
                                        }
                                    }
                                }
                                // A single matching delegate is visited directly
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Otherwise the next node comes from mutableVector through
                            // NodeUtils.getTailNode; for example, three matching delegates leave
                            // node null and all three in the vector.
                            node = NodeUtils.getTailNode(mutableVector);
                        }
                    }

                    if ((head.aggregateKindSet & 256) == 0) {
                        break;
                    }
                }
            }
        }
        self.U = false;
        NodeVector children = self.w();
        int size = children.size;
        if (size > 0) {
            Object[] array = children.content;

            // Entered only when size is positive; recurses into each child in array order.
            do {
                invalidateNodes((androidx.compose.ui.node.e) array[i]);
            } while (++i < size);
        }
    }

    @Override
    public void onSitesResult(SitesResult data) {
        // Linear search for the first site whose siteCode equals the SiteCode in secondary; with
        // no match, null is passed to showReport.
        Iterator iterator = ((Iterable) data.sites).iterator();
        Object siteData;
        do {
            if (!iterator.hasNext()) {
                siteData = null;
                break;
            }
            siteData = iterator.next();
        } while (!((UserReport2) siteData).siteCode.equals((SiteCode) secondary));
        UserReport2 site = (UserReport2) siteData;
        SiteListController controller = (SiteListController) primary;
        controller.showReport(site);
    }

    @Override
    public void onInput (String input) {
        SiteListController cont = (SiteListController) primary;
        // TextUtils.isEmpty covers both null and zero-length input, so neither reaches
        // submitInput.
        boolean isEmpty = TextUtils.isEmpty(input);
        if (!isEmpty)
            cont.owner.applicationScope.submitInput(input);
    }


    @Override
    public WindowInsetsData onApplyWindowInsets(View vpView, WindowInsetsData compat) {
        // The ViewPager applies the insets to itself first; if that consumes them, no child is
        // visited.
        WindowInsetsData result = ViewInsets.onApplyWindowInsets(vpView, compat);
        if (result.impl.isConsumed()) return result;
        // The shared Rect starts from the pager's insets and keeps, per side, the smallest value
        // any child reports; for example, top 48 with child tops 48 and 0 gives 0.
        Rect padding = (Rect) primary;
        padding.left = result.getLeft();
        padding.top = result.getTop();
        padding.right = result.getRight();
        padding.bottom = result.getBottom();
        ViewGroup parent = (ViewPager) secondary;
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            // Every child receives the full pager result, not values already reduced by earlier
            // children.
            WindowInsetsData childResult = ViewInsets.dispatchApplyWindowInsets(parent.getChildAt(i), result);
            padding.left = Math.min(childResult.getLeft(), padding.left );
            padding.top = Math.min(childResult.getTop(), padding.top );
            padding.right = Math.min(childResult.getRight(), padding.right );
            padding.bottom = Math.min(childResult.getBottom(), padding.bottom );
        }

        return result.replaceInsets(padding.left, padding.top, padding.right, padding.bottom);
    }

    @Override
    public Subscription fetchSubscription(Object policy) {
        TaskCompleter result;
        // A null policy yields an already-complete result holding null; otherwise the config load
        // and the fetcher's submit on the executor are combined through TaskResults.whenAll.
        if ((CachePolicy) policy == null) {
            result = TaskResults.forResult(null);
        } else {
            CrashReportCore core = ((SettingsHolder) secondary).session;
            result = TaskResults.whenAll((List) Arrays.asList(new Subscription[]{CrashReportCore.loadConfig(core),
                    core.fetcher.submit((ExecutorService) primary, null)}));
        }

        return result;
    }

    @Override
    public Object get() {
        // Builds a new SettingsProvider on every call from the held context and the prefs supplied
        // by secondary.
        Context context = (Context) ((ContextHolder) primary).context;
        Object prefs = ((InstanceSource) secondary).get();
        return new SettingsProvider(context, (CookiePrefs) prefs);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = (InstallReferrerClient) primary;
        // Only response code 0, the library's OK code, reads and stores the referrer; every code
        // still ends with endConnection.
        if (responseCode == 0) {
            Context app = (BousaiApplication) secondary;
            Object result;
            try {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                // A null or empty referrer is saved as "no_referrer", so the stored key always has
                // a value.
                String value = referrer == null || referrer.length() == 0 ? "no_referrer" : referrer;
                app.getSharedPreferences("appinfo", Context.MODE_MULTI_PROCESS).edit().putString("referrer", value).apply();
                result = UnitValue.INSTANCE;
            } catch (Throwable error) {
                // Any failure while reading or saving is wrapped into a result and logged instead
                // of being thrown.
                result = FailureResults.createFailure(error);
            }
            Throwable error = ResultChecks.exceptionOrNull(result);
            if (error != null) {
                AppLog.logError("BousaiApplication", error.toString());
            }
        }

        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    /**
     * Kind 6 fills both slots with empty LinkedHashMaps; any other kind puts an empty NodeVector
     * backed by 16 slots in primary and leaves secondary null.
     */
    public ClientConfig(int kind) {
        switch(kind) {
            case 6:
                this.primary = new LinkedHashMap<>();
                this.secondary = new LinkedHashMap<>();
                return;
            default:
                this.primary = new NodeVector<>(new androidx.compose.ui.node.e[16]);
                return;
        }

    }

    public ClientConfig(ViewPager vpView) {
        this.secondary = vpView;
        // This one Rect is reused as scratch space by every onApplyWindowInsets call.
        this.primary = new Rect();
    }
    }
