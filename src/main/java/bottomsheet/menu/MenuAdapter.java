/*
 * Feeds a RecyclerView from a list of MenuEntry rows, as a list (layoutMode 0) or a grid
 * (layoutMode 1). getItemViewType maps each entry class to a type number, onCreateViewHolder
 * inflates a holder for that type and mode, and onBindViewHolder casts holder and entry back by
 * the same number, so the three must agree. Checkable and icon rows pass their entry's MenuItem to
 * the listener when clicked, while title and divider rows only display. A color or background of 0
 * leaves the inflated layout's default in place.
 */
package bottomsheet.menu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelpers;

import com.biokoda.biocoded.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Pixel width given to each grid item in layoutMode 1. The constructor does not set it, so it
     * must be assigned before the first grid view is created, or items get width 0.
     */
    public int gridItemWidth;
    /**
     * Picks the drive variant of the divider layout, and list mode needs it set for IconItem rows
     * to get an IconHolder.
     */
    public boolean hasDriveDivider;
    public List<MenuEntry> items;
    public int layoutMode;
    /**
     * May be null, in which case clicks do nothing.
     */
    public OnMenuItemSelectedListener listener;

    /**
     * Common base that lets holders be cast by view type; a bare instance is the fallback for
     * combinations onCreateViewHolder does not handle.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View view) {
            super(view);
        }
    }

    public MenuAdapter(List<MenuEntry> list, int layoutMode, boolean hasDriveDivider, OnMenuItemSelectedListener listener) {
        this.layoutMode = layoutMode;
        this.items = list;
        this.hasDriveDivider = hasDriveDivider;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        MenuEntry menuEntry = this.items.get(i);
        if (menuEntry instanceof MenuItemEntry) {
            return 0;
        }
        if (menuEntry instanceof DividerItem) {
            return 2;
        }
        if (menuEntry instanceof TitleItem) {
            return 1;
        }
        return menuEntry instanceof IconItem ? 3 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        BaseHolder baseHolder = (BaseHolder) holder;
        final MenuEntry menuEntry = this.items.get(i);
        // Every grid row, and every type-0 list row, is bound as a MenuItemEntry in a
        // CheckableHolder, so a grid may hold only MenuItemEntry entries.
        if (this.layoutMode != 0 || baseHolder.getItemViewType() == 0) {
            ((CheckableHolder) baseHolder).bind((MenuItemEntry) menuEntry);
            return;
        }
        if (baseHolder.getItemViewType() == 3) {
            IconHolder iconHolder = (IconHolder) baseHolder;
            IconItem iconItem = (IconItem) menuEntry;
            Drawable drawable = iconItem.icon;
            // A null icon clears the image view.
            if (drawable != null) {
                iconHolder.leftImageView.setImageDrawable(drawable);
            } else {
                iconHolder.leftImageView.setImageDrawable(null);
            }
            iconHolder.titleView.setText(iconItem.label);
            Drawable drawable2 = iconItem.trailingIcon;
            if (drawable2 != null) {
                iconHolder.rightImageView.setImageDrawable(drawable2);
            } else {
                iconHolder.rightImageView.setImageDrawable(null);
            }
            int textColor = iconItem.textColor;
            int backgroundRes = iconItem.backgroundRes;
            // 0 means keep the layout's own color or background; any other value is applied.
            if (textColor != 0) {
                iconHolder.titleView.setTextColor(textColor);
            }
            if (backgroundRes != 0) {
                iconHolder.itemView.setBackgroundResource(backgroundRes);
            }
        } else if (baseHolder.getItemViewType() == 1) {
            TitleHolder titleHolder = (TitleHolder) baseHolder;
            TitleItem titleItem = (TitleItem) menuEntry;
            titleHolder.titleView.setText(titleItem.text);
            int textColor = titleItem.textColor;
            if (textColor != 0) {
                titleHolder.titleView.setTextColor(textColor);
            }
        } else if (baseHolder.getItemViewType() == 2) {
            DividerHolder dividerHolder = (DividerHolder) baseHolder;
            int resId = ((DividerItem) menuEntry).resId;
            // Resource 0 keeps the divider layout's own background.
            if (resId != 0) {
                dividerHolder.dividerView.setBackgroundResource(resId);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Grid mode ignores the view type and builds a checkable grid item with its width forced
        // to gridItemWidth.
        if (this.layoutMode == 1) {
            View inflateWithGroup = UiHelpers.inflateFromParent(viewGroup, R.layout.bottomsheetbuilder_grid_item, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = inflateWithGroup.getLayoutParams();
            layoutParams.width = this.gridItemWidth;
            inflateWithGroup.setLayoutParams(layoutParams);
            return new CheckableHolder(inflateWithGroup);
        }
        int i2;
        View inflateWithGroup2;
        if (this.layoutMode == 0) {
            if (i == 1) {
                return new TitleHolder(UiHelpers.inflateFromParent(viewGroup, R.layout.bottomsheetbuilder_list_title, viewGroup, false));
            }
            if (i == 0) {
                return new CheckableHolder(UiHelpers.inflateFromParent(viewGroup, R.layout.bottomsheetbuilder_list_item, viewGroup, false));
            }
            if (i == 2) {
                if (this.hasDriveDivider) {
                    i2 = R.layout.bottomsheetbuilder_list_divider_drive;
                } else {
                    i2 = R.layout.bottomsheetbuilder_list_divider;
                }
                return new DividerHolder(UiHelpers.inflateFromParent(viewGroup, i2, viewGroup, false));
            } else if (i == 3 && this.hasDriveDivider) {
                return new IconHolder(UiHelpers.inflateFromParent(viewGroup, R.layout.bottomsheetbuilder_list_header, viewGroup, false));
            }
        }
        // Any other case gets a bare BaseHolder over the list item layout, with no fields and no
        // click handling.
        inflateWithGroup2 = UiHelpers.inflateFromParent(viewGroup, R.layout.bottomsheetbuilder_list_item, viewGroup, false);
        return new BaseHolder(inflateWithGroup2);
    }

    /**
     * Row for a MenuItemEntry: an icon, a title and a switch that shows only for checkable
     * entries.
     */
    public class CheckableHolder extends BaseHolder implements View.OnClickListener {
        public AppCompatImageView imageView;
        public TextView titleView;
        public SwitchCompat checkView;

        public CheckableHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            this.titleView = (TextView) view.findViewById(R.id.textView);
            this.checkView = (SwitchCompat) view.findViewById(R.id.switchView);
            // The switch ignores touches, so a tap on it reaches the row, and onClick flips it in
            // step with the entry.
            this.checkView.setClickable(false);
        }

        public void bind(MenuItemEntry entry) {
            this.imageView.setImageDrawable(entry.icon);
            this.titleView.setText(entry.title);
            // The entry keeps its text color in groupId and its background resource in order, as
            // MenuItemEntry's constructor assigns them.
            int textColor = entry.groupId;
            int backgroundRes = entry.order;
            if (textColor != 0) {
                this.titleView.setTextColor(textColor);
            }
            if (backgroundRes != 0) {
                this.itemView.setBackgroundResource(backgroundRes);
            }
            // GONE rather than INVISIBLE, so non-checkable rows give up the switch's space. Both
            // branches set visibility, so a recycled view shows the right state.
            if (entry.checkable) {
                this.checkView.setVisibility(View.VISIBLE);
                this.checkView.setChecked(entry.checked);
                return;
            }
            this.checkView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition indexes the same list the row was bound from; the cast relies on
            // checkable rows holding MenuItemEntry objects.
            MenuItemEntry menuItemEntry = (MenuItemEntry) items.get(getLayoutPosition());
            if (listener != null) {
                // With no listener the click does nothing. The switch is flipped, and the
                // entry's checked field follows it.
                if (menuItemEntry.checkable) {
                    this.checkView.setChecked(this.checkView.isChecked() ^ true);
                    menuItemEntry.checked = this.checkView.isChecked();
                }
                // The entry's checked flag is already updated when the listener runs.
                listener.onMenuItemSelected(menuItemEntry.menuItem);
            }
        }
    }

    public class DividerHolder extends BaseHolder {
        public View dividerView;

        public DividerHolder(View view) {
            super(view);
            // The inflated root is the divider itself, so a background resource covers the whole
            // row.
            this.dividerView = view;
        }
    }

    public class IconHolder extends BaseHolder implements View.OnClickListener {
        public AppCompatImageView leftImageView;
        public TextView titleView;
        public AppCompatImageView rightImageView;

        public IconHolder(View view) {
            super(view);
            // A tap anywhere on the row reports the entry's MenuItem; unlike checkable rows, there
            // is no state to toggle.
            view.setOnClickListener(this);
            this.leftImageView = (AppCompatImageView) view.findViewById(R.id.leftImageView);
            this.titleView = (TextView) view.findViewById(R.id.textView);
            this.rightImageView = (AppCompatImageView) view.findViewById(R.id.rightImageView);
        }

        @Override
        public void onClick(View view) {
            IconItem iconItem = (IconItem) items.get(getLayoutPosition());
            // The listener field is read once into a local, and the null check and the call both
            // use that local.
            OnMenuItemSelectedListener current = listener;
            if (current != null) {
                current.onMenuItemSelected(iconItem.menuItem);
            }
        }
    }

    /**
     * No click listener is set, so title rows cannot be selected.
     */
    public class TitleHolder extends BaseHolder {
        public TextView titleView;

        public TitleHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.textView);
        }
    }
}
