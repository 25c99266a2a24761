/*
 * Wraps a dialog layout rooted in a ConstraintLayout and exposes fifteen children by type. These
 * are four nested ConstraintLayouts, five TextViews, three Buttons and three EditTexts for
 * latitude, longitude and threshold input. inflate builds the layout from R.layout.dialog_myspot
 * and passes the root to bind, which looks up each child in a fixed order and builds the binding
 * only when all are found. Fields are final and assigned once, so one binding always points at the
 * views of a single inflation.
 */
package jp.co.weltalin.android.haas.storevisit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import haas.ViewFinder;

import jp.co.weltalin.android.haas.storevisit.R;

public final class DialogMyspotBinding {
  /**
   * Read only through getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested containers are looked up exactly like the leaf widgets, so removing one from the
   * layout breaks bind just as removing a button would.
   */
  @NonNull
  public final ConstraintLayout addMyspotConstraintLayout;

  @NonNull
  public final TextView addMyspotText;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button deleteAllButton;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final ConstraintLayout lastUpdatedConstraintLayout;

  @NonNull
  public final TextView lastUpdatedText;

  @NonNull
  public final Button myspotAddButton;

  @NonNull
  public final Button myspotButton;

  /**
   * The binding hands out these text fields as they are and does no parsing or range checking of
   * the latitude, longitude or threshold text.
   */
  @NonNull
  public final EditText myspotLatEdit;

  @NonNull
  public final TextView myspotList;

  @NonNull
  public final ConstraintLayout myspotListConstraintLayout;

  @NonNull
  public final TextView myspotListText;

  @NonNull
  public final EditText myspotLonEdit;

  @NonNull
  public final EditText myspotThresholdEdit;

  /**
   * Called only from bind after all fifteen lookups succeeded, so none of the arguments is null.
   */
  private DialogMyspotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addMyspotConstraintLayout, @NonNull TextView addMyspotText,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button deleteAllButton,
      @NonNull TextView lastUpdated, @NonNull ConstraintLayout lastUpdatedConstraintLayout,
      @NonNull TextView lastUpdatedText, @NonNull Button myspotAddButton,
      @NonNull Button myspotButton, @NonNull EditText myspotLatEdit, @NonNull TextView myspotList,
      @NonNull ConstraintLayout myspotListConstraintLayout, @NonNull TextView myspotListText,
      @NonNull EditText myspotLonEdit, @NonNull EditText myspotThresholdEdit) {
    this.rootView = rootView;
    this.addMyspotConstraintLayout = addMyspotConstraintLayout;
    this.addMyspotText = addMyspotText;
    this.constraintLayout = constraintLayout;
    this.deleteAllButton = deleteAllButton;
    this.lastUpdated = lastUpdated;
    this.lastUpdatedConstraintLayout = lastUpdatedConstraintLayout;
    this.lastUpdatedText = lastUpdatedText;
    this.myspotAddButton = myspotAddButton;
    this.myspotButton = myspotButton;
    this.myspotLatEdit = myspotLatEdit;
    this.myspotList = myspotList;
    this.myspotListConstraintLayout = myspotListConstraintLayout;
    this.myspotListText = myspotListText;
    this.myspotLonEdit = myspotLonEdit;
    this.myspotThresholdEdit = myspotThresholdEdit;
  }

  /**
   * The returned root is the dialog's content view. It has no parent unless inflate was asked to
   * attach it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyspotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params cannot be resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root. A non-null parent is
    // used here only to produce layout params.
    View root = inflater.inflate(R.layout.dialog_myspot, parent, false);
    // When this flag is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyspotBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved, so it holds the failing ID when the block is left
    // early.
    int id;
    // A null lookup breaks out of this block to the throw after it. For example, if myspotLatEdit
    // is missing, the nine views found before it are dropped and id is R.id.myspotLatEdit.
    missingId: {
      id = R.id.addMyspotConstraintLayout;
      // Each cast assumes the view carries the expected widget type; a wrong type raises
      // ClassCastException, not the missing-ID error.
      ConstraintLayout addMyspotConstraintLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (addMyspotConstraintLayout == null) {
        break missingId;
      }

      id = R.id.addMyspotText;
      TextView addMyspotText = (TextView) ViewFinder.find(rootView, id);
      if (addMyspotText == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.deleteAllButton;
      Button deleteAllButton = (Button) ViewFinder.find(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.lastUpdated;
      TextView lastUpdated = (TextView) ViewFinder.find(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.lastUpdatedConstraintLayout;
      ConstraintLayout lastUpdatedConstraintLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (lastUpdatedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.lastUpdatedText;
      TextView lastUpdatedText = (TextView) ViewFinder.find(rootView, id);
      if (lastUpdatedText == null) {
        break missingId;
      }

      id = R.id.myspotAddButton;
      Button myspotAddButton = (Button) ViewFinder.find(rootView, id);
      if (myspotAddButton == null) {
        break missingId;
      }

      id = R.id.myspotButton;
      Button myspotButton = (Button) ViewFinder.find(rootView, id);
      if (myspotButton == null) {
        break missingId;
      }

      id = R.id.myspotLatEdit;
      // Lookups that return EditText depend on the layout declaring an EditText or a subclass
      // under this ID.
      EditText myspotLatEdit = (EditText) ViewFinder.find(rootView, id);
      if (myspotLatEdit == null) {
        break missingId;
      }

      id = R.id.myspotList;
      TextView myspotList = (TextView) ViewFinder.find(rootView, id);
      if (myspotList == null) {
        break missingId;
      }

      id = R.id.myspotListConstraintLayout;
      ConstraintLayout myspotListConstraintLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (myspotListConstraintLayout == null) {
        break missingId;
      }

      id = R.id.myspotListText;
      TextView myspotListText = (TextView) ViewFinder.find(rootView, id);
      if (myspotListText == null) {
        break missingId;
      }

      id = R.id.myspotLonEdit;
      EditText myspotLonEdit = (EditText) ViewFinder.find(rootView, id);
      if (myspotLonEdit == null) {
        break missingId;
      }

      id = R.id.myspotThresholdEdit;
      EditText myspotThresholdEdit = (EditText) ViewFinder.find(rootView, id);
      if (myspotThresholdEdit == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws after every child lookup
      // has already succeeded.
      return new DialogMyspotBinding((ConstraintLayout) rootView, addMyspotConstraintLayout,
          addMyspotText, constraintLayout, deleteAllButton, lastUpdated,
          lastUpdatedConstraintLayout, lastUpdatedText, myspotAddButton, myspotButton, myspotLatEdit,
          myspotList, myspotListConstraintLayout, myspotListText, myspotLonEdit,
          myspotThresholdEdit);
    }
    // Turns the integer ID into its package:type/name resource name for the message. It throws
    // Resources.NotFoundException if the ID does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing required view with a NullPointerException and returns no partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
