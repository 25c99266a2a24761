/*
 * Wraps the confirm-work layout, whose root is a LinearLayout, and holds typed references to
 * thirteen TextViews found by ID. Callers either go through inflate, which builds the layout and
 * hands its root to bind, or call bind directly on a root they already have. bind resolves every
 * child once, so later access is just a field read. The constructor is private, so a binding
 * exists only when all thirteen views were found; if one is missing, bind throws an exception
 * naming that ID.
 */
package jp.co.weltalin.android.haas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import haas.ViewFinder;

import jp.co.weltalin.android.haas.R;

public final class FragmentConfirmWorkBinding {
  /**
   * Private and final, and read only through getRoot. It is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView launchTriggerHaasLocationText;

  @NonNull
  public final TextView launchTriggerPointText;

  @NonNull
  public final TextView launchTriggerSvLocationText;

  @NonNull
  public final TextView legacySendHaasLocationText;

  @NonNull
  public final TextView saveHaasLocationText;

  @NonNull
  public final TextView savePointText;

  @NonNull
  public final TextView saveSvLocationText;

  @NonNull
  public final TextView sendHaasLocationText;

  @NonNull
  public final TextView sendLastLocationText;

  @NonNull
  public final TextView sendPointText;

  @NonNull
  public final TextView sensorEventText;

  @NonNull
  public final TextView setScheduleText;

  @NonNull
  public final TextView userBasicInfoText;

  private FragmentConfirmWorkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView launchTriggerHaasLocationText, @NonNull TextView launchTriggerPointText,
      @NonNull TextView launchTriggerSvLocationText, @NonNull TextView legacySendHaasLocationText,
      @NonNull TextView saveHaasLocationText, @NonNull TextView savePointText,
      @NonNull TextView saveSvLocationText, @NonNull TextView sendHaasLocationText,
      @NonNull TextView sendLastLocationText, @NonNull TextView sendPointText,
      @NonNull TextView sensorEventText, @NonNull TextView setScheduleText,
      @NonNull TextView userBasicInfoText) {
    this.rootView = rootView;
    this.launchTriggerHaasLocationText = launchTriggerHaasLocationText;
    this.launchTriggerPointText = launchTriggerPointText;
    this.launchTriggerSvLocationText = launchTriggerSvLocationText;
    this.legacySendHaasLocationText = legacySendHaasLocationText;
    this.saveHaasLocationText = saveHaasLocationText;
    this.savePointText = savePointText;
    this.saveSvLocationText = saveSvLocationText;
    this.sendHaasLocationText = sendHaasLocationText;
    this.sendLastLocationText = sendLastLocationText;
    this.sendPointText = sendPointText;
    this.sensorEventText = sensorEventText;
    this.setScheduleText = setScheduleText;
    this.userBasicInfoText = userBasicInfoText;
  }

  /**
   * Returns the view a fragment or dialog uses as its content. If inflate was called without
   * attaching, the caller must add this view to a parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given, it only supplies layout
    // params for the root. Attaching by hand below keeps the result the layout root itself, which
    // bind needs, rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_confirm_work, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmWorkBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break it names the first missing view.
    int id;
    // Any null lookup breaks out of this labelled block, skips the return and lands on the throw
    // below. For example, if saveHaasLocationText is absent, id is R.id.saveHaasLocationText at
    // the break and the four views already found are discarded.
    missingId: {
      id = R.id.launchTriggerHaasLocationText;
      // The cast assumes the view with this ID is a TextView. A view of an unrelated type fails
      // with a ClassCastException instead of reaching the null check.
      TextView launchTriggerHaasLocationText = (TextView) ViewFinder.find(rootView, id);
      if (launchTriggerHaasLocationText == null) {
        break missingId;
      }

      id = R.id.launchTriggerPointText;
      TextView launchTriggerPointText = (TextView) ViewFinder.find(rootView, id);
      if (launchTriggerPointText == null) {
        break missingId;
      }

      id = R.id.launchTriggerSvLocationText;
      TextView launchTriggerSvLocationText = (TextView) ViewFinder.find(rootView, id);
      if (launchTriggerSvLocationText == null) {
        break missingId;
      }

      id = R.id.legacySendHaasLocationText;
      TextView legacySendHaasLocationText = (TextView) ViewFinder.find(rootView, id);
      if (legacySendHaasLocationText == null) {
        break missingId;
      }

      id = R.id.saveHaasLocationText;
      TextView saveHaasLocationText = (TextView) ViewFinder.find(rootView, id);
      if (saveHaasLocationText == null) {
        break missingId;
      }

      id = R.id.savePointText;
      TextView savePointText = (TextView) ViewFinder.find(rootView, id);
      if (savePointText == null) {
        break missingId;
      }

      id = R.id.saveSvLocationText;
      TextView saveSvLocationText = (TextView) ViewFinder.find(rootView, id);
      if (saveSvLocationText == null) {
        break missingId;
      }

      id = R.id.sendHaasLocationText;
      TextView sendHaasLocationText = (TextView) ViewFinder.find(rootView, id);
      if (sendHaasLocationText == null) {
        break missingId;
      }

      id = R.id.sendLastLocationText;
      TextView sendLastLocationText = (TextView) ViewFinder.find(rootView, id);
      if (sendLastLocationText == null) {
        break missingId;
      }

      id = R.id.sendPointText;
      TextView sendPointText = (TextView) ViewFinder.find(rootView, id);
      if (sendPointText == null) {
        break missingId;
      }

      id = R.id.sensorEventText;
      TextView sensorEventText = (TextView) ViewFinder.find(rootView, id);
      if (sensorEventText == null) {
        break missingId;
      }

      id = R.id.setScheduleText;
      TextView setScheduleText = (TextView) ViewFinder.find(rootView, id);
      if (setScheduleText == null) {
        break missingId;
      }

      id = R.id.userBasicInfoText;
      TextView userBasicInfoText = (TextView) ViewFinder.find(rootView, id);
      if (userBasicInfoText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. Calling bind on a root of another type therefore
      // fails with a ClassCastException even when every child is present.
      return new FragmentConfirmWorkBinding((LinearLayout) rootView, launchTriggerHaasLocationText,
          launchTriggerPointText, launchTriggerSvLocationText, legacySendHaasLocationText,
          saveHaasLocationText, savePointText, saveSvLocationText, sendHaasLocationText,
          sendLastLocationText, sendPointText, sensorEventText, setScheduleText, userBasicInfoText);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message. It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends here, and the caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
