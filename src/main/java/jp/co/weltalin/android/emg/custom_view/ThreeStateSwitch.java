/*
 * A two-button switch with three states. The left button selects OFF, the right selects ON, and
 * tapping the selected side again returns to NONE. Each tap updates the checked flags and
 * typefaces through updateButtonStates, then dispatchStatusChange writes the new status into the
 * backing list adapter and notifies its listener. Colors, text size, typefaces and the initial
 * status come from styled attributes, and applySelectionColors builds per-state background and
 * text colors on mutated copies of the button backgrounds.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import haas.BaseClickListener;
import haas.ColorHelper;
import haas.StatusSwitchHandler;
import haas.SwitchClickWrapper;
import haas.ThreeStateListAdapter;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;

public class ThreeStateSwitch extends LinearLayout {
    /**
     * Not read within this class.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * These stay null when the background drawable cannot be loaded, and applySelectionColors then
     * does nothing for that side.
     */
    public final GradientDrawable leftBgDrawable;
    public final GradientDrawable rightBgDrawable;
    public final CheckButton leftButton;
    public final CheckButton rightButton;
    public final int unselectedColor;
    public final Typeface selectedTypeface;
    public final Typeface normalTypeface;
    /**
     * Current selection; updateButtonStates maps it to which button is checked.
     */
    public ThreeStateStatus status;
    /**
     * Must be a StatusSwitchHandler when set, because dispatchStatusChange casts it to that type.
     */
    public OnSwitchChangedListener switchListener = null;

    public ThreeStateSwitch(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeStateSwitch(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View container = View.inflate(getContext(), 2131493142, this);

        this.leftButton = container.findViewById(R.id.leftButton);
        this.leftButton.setOnClickListener(null);
        // Left tap: from OFF it goes to NONE; from ON or NONE it goes to OFF. Either way the
        // change is then dispatched.
        this.leftButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View v) {
                if (status == ThreeStateStatus.OFF) {
                    setThreeStateStatus(ThreeStateStatus.NONE);
                } else {
                    setThreeStateStatus(ThreeStateStatus.OFF);
                }
                dispatchStatusChange();
            }
        });

        this.rightButton = container.findViewById(R.id.rightButton);
        this.rightButton.setOnClickListener(null);
        // Right tap mirrors the left one: from ON it goes to NONE, otherwise it goes to ON.
        this.rightButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClicked(View v) {
                if (status == ThreeStateStatus.ON) {
                    setThreeStateStatus(ThreeStateStatus.NONE);
                } else {
                    setThreeStateStatus(ThreeStateStatus.ON);
                }
                dispatchStatusChange();
            }
        });

        final LayerDrawable ld1 = (LayerDrawable) context.getDrawable(2131230906);
        if (ld1 != null) {
            // Mutating gives this button its own drawable state, so setting the selection color
            // does not recolor other views that share the same resource. The inner selection layer
            // is mutated as well, because its color is what changes.
            ld1.mutate();
            this.leftButton.setBackground(ld1);
            this.leftBgDrawable = (GradientDrawable) ld1.findDrawableByLayerId(R.id.selectionBg);
            this.leftBgDrawable.mutate();
        } else {
            this.leftBgDrawable = null;
        }
        final LayerDrawable ld2 = (LayerDrawable) context.getDrawable(2131230913);
        if (ld2 != null) {
            ld2.mutate();
            this.rightButton.setBackground(ld2);
            this.rightBgDrawable = (GradientDrawable) ld2.findDrawableByLayerId(R.id.selectionBg);
            this.rightBgDrawable.mutate();
        } else {
            this.rightBgDrawable = null;
        }

        // Without attrs, both typefaces are plain NORMAL variants of the left button's typeface
        // and the unselected color is white. The constructor returns here, before any button state
        // is applied.
        if (attrs == null) {
            this.unselectedColor = Color.WHITE;
            this.selectedTypeface = Typeface.create(this.leftButton.getTypeface(), Typeface.NORMAL);
            this.normalTypeface = Typeface.create(this.leftButton.getTypeface(), Typeface.NORMAL);
            return;
        }
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ThreeStateSwitch);
        final int selectedColorLeft = a.getColor(0, Color.RED);
        final int selectedColorRight = a.getColor(2, Color.GREEN);
        this.unselectedColor = a.getColor(1, Color.WHITE);
        // Unknown values fall back to NONE; for example, an attribute value missing from the
        // lookup table gives NONE.
        final int status = a.getInt(3, 0);
        this.status = ThreeStateStatus.lookup.containsKey(status) ? (ThreeStateStatus) ThreeStateStatus.lookup.get(status) : ThreeStateStatus.NONE;
        final Resources resources = getResources();
        this.leftButton.setTextColor(resources.getColorStateList(2131100564, context.getTheme()));
        this.rightButton.setTextColor(resources.getColorStateList(2131100564, context.getTheme()));
        // The default is 16, read as pixels because the size is applied with COMPLEX_UNIT_PX.
        final float textSize = a.getDimension(4, 16f);
        this.leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        final int selectedTypeface = a.getInt(6, 0);
        this.selectedTypeface = Typeface.create(this.leftButton.getTypeface(), selectedTypeface);

        final int normalTypeface = a.getInt(5, 0);
        this.normalTypeface = Typeface.create(this.leftButton.getTypeface(), normalTypeface);
        this.leftButton.setTypeface(this.normalTypeface);
        this.rightButton.setTypeface(this.normalTypeface);

        a.recycle();

        // Applies the initial status read from attrs to the checked flags and typefaces.
        updateButtonStates();
    }

    /**
     * Does nothing without a listener. Otherwise it stores the status at the holder's adapter
     * position, marks that single row changed, and passes the position and new status to the
     * adapter's status listener if one is set.
     */
    public final void dispatchStatusChange() {
        final OnSwitchChangedListener listener = this.switchListener;
        if (listener == null) {
            return;
        }

        final ThreeStateStatus newStatus = this.status;
        // Store the new status in the list row and notify the list about the change
        final StatusSwitchHandler handler = (StatusSwitchHandler) listener;
        final ThreeStateListAdapter adapter = (ThreeStateListAdapter) handler.adapter;
        final int position = ((ThreeStateListAdapter.ViewHolder) handler.holder).getItemPosition();
        adapter.data.statuses[position] = newStatus;
        adapter.observable.notifyItemRangeChanged(position, 1);
        final ThreeStateListAdapter.OnStatusChangedListener statusListener = adapter.statusListener;
        if (statusListener != null) {
            statusListener.onStatusChanged(position, newStatus);
        }
    }

    /**
     * ColorStateList uses the first row whose states match, so checked-and-disabled must come
     * before plain checked. A checked, disabled button gets the selected color at alpha 178 of 255
     * (about 70%). A checked button gets the full color. An enabled, unchecked button gets
     * unselectedColor, and a disabled one gets a resource color.
     */
    public final void applySelectionColors(final CheckButton button, final GradientDrawable bgDrawable, final int selectedColor) {
        if (bgDrawable == null) {
            return;
        }
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };

        final int[] colorsBg = new int[]{
                ColorHelper.withAlpha(selectedColor, 178),
                selectedColor,
                this.unselectedColor,
                getContext().getResources().getColor(2131099701),
        };
        final ColorStateList colorStateListForBackground = new ColorStateList(states, colorsBg);
        bgDrawable.setColor(colorStateListForBackground);

        // Text colors use the same state order. Checked states use resource colors, while an
        // unchecked button draws its text in the selected color (or the faded one when disabled),
        // giving an outlined look.
        final int[] colorsText = new int[]{
                getContext().getResources().getColor(2131100577),
                getContext().getResources().getColor(2131100576),
                colorsBg[1],
                colorsBg[0],
        };
        final ColorStateList colorStateListForText = new ColorStateList(states, colorsText);
        button.setTextColor(colorStateListForText);
    }

    /**
     * OFF checks the left button and ON checks the right one. The checked button also gets the
     * selected typeface and the other gets the normal one.
     */
    public final void updateButtonStates() {
        switch (this.status) {
            case NONE:
                this.leftButton.setChecked(false);
                this.rightButton.setChecked(false);
                this.leftButton.setTypeface(this.normalTypeface);
                this.rightButton.setTypeface(this.normalTypeface);
                break;
            case OFF:
                this.leftButton.setChecked(true);
                this.rightButton.setChecked(false);
                this.leftButton.setTypeface(this.selectedTypeface);
                this.rightButton.setTypeface(this.normalTypeface);
                break;
            case ON:
                this.leftButton.setChecked(false);
                this.rightButton.setChecked(true);
                this.leftButton.setTypeface(this.normalTypeface);
                this.rightButton.setTypeface(this.selectedTypeface);
                break;
        }
    }

    /**
     * Only updates the views; the listener is not called, unlike on a tap.
     */
    public void setThreeStateStatus(final ThreeStateStatus status) {
        this.status = status;
        updateButtonStates();
    }

    public void setLeftText(final String text) {
        this.leftButton.setText(text);
    }

    public void setRightText(final String text) {
        this.rightButton.setText(text);
    }

    public void setLeftSelectionBgColor(final int color) {
        applySelectionColors(this.leftButton, this.leftBgDrawable, color);
    }

    public void setRightSelectionBgColor(final int color) {
        applySelectionColors(this.rightButton, this.rightBgDrawable, color);
    }

    /**
     * Passes the flag to both buttons so their state lists switch to the disabled colors.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        this.leftButton.setEnabled(enabled);
        this.rightButton.setEnabled(enabled);
    }

    public void setOnSwitchChangedListener(final OnSwitchChangedListener listener) {
        this.switchListener = listener;
    }

    /**
     * The caller's listener is wrapped in a SwitchClickWrapper together with this view before it
     * is registered.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new SwitchClickWrapper(this, listener));
    }

    /**
     * Has no methods; dispatchStatusChange relies on the object being a StatusSwitchHandler.
     */
    public interface OnSwitchChangedListener {
    }
}
