// Stand-in for bottomsheetbuilder's BottomSheetBuilder (com.github.rubensousa:bottomsheetbuilder,
// not served here). The library's adapter part is already in the app (package bottomsheet.menu:
// MenuData, MenuAdapter, MenuItemEntry, DividerItem, TitleItem, IconItem), so this builder
// collects those entries and makes the BottomSheetMenuDialog that lists them.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import bottomsheet.menu.MenuAdapter;
import bottomsheet.menu.MenuData;
import bottomsheet.menu.MenuItemEntry;
import bottomsheet.menu.OnMenuItemSelectedListener;
import bottomsheet.menu.TitleItem;

public class BottomSheetBuilder {
    public final Context context;
    public final int theme;
    public final MenuData adapterBuilder;
    /** Colours from the theme (setColors); 0 keeps the layouts' own. */
    public int backgroundColor;
    public int itemTextColor;
    public int titleTextColor;
    /** Item clicks are handed on once the sheet has gone, not at once. */
    public boolean delayDismiss;
    /** An item click closes the sheet. */
    public boolean dismissOnItemClick;
    /** The sheet opens fully expanded. */
    public boolean expandOnStart;
    /** Dividers use the alternate ("drive") divider layout and icon header rows are shown. */
    public boolean driveDivider;
    public OnMenuItemSelectedListener itemClickListener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        this.adapterBuilder = new MenuData(context);
        setColors(context.obtainStyledAttributes(theme, new int[]{
                R.attr.bottomSheetBuilderBackgroundColor,
                R.attr.bottomSheetBuilderItemTextColor,
                R.attr.bottomSheetBuilderTitleTextColor}));
    }

    /** The drawable of a resource id, or null for 0. */
    public Drawable getDrawable(int res) {
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }

    /** Reads background, item text and title text colours (in that order) and recycles the array. */
    public void setColors(TypedArray colors) {
        backgroundColor = colors.getColor(0, 0);
        itemTextColor = colors.getColor(1, 0);
        titleTextColor = colors.getColor(2, 0);
        colors.recycle();
    }

    /** Adds a row; a non-null checked makes it a checkable row showing that state. */
    public BottomSheetBuilder addItem(int id, String title, Drawable icon, Boolean checked) {
        if (adapterBuilder.menu == null) {
            adapterBuilder.menu = new MenuBuilder(context);
        }
        MenuItem item = adapterBuilder.menu.add(0, id, 0, title);
        item.setIcon(icon);
        if (checked != null) {
            item.setCheckable(true);
            item.setChecked(checked);
        }
        adapterBuilder.items.add(new MenuItemEntry(item, itemTextColor, 0, -1));
        return this;
    }

    /** Builds the sheet over the collected entries; a leading title entry becomes its header. */
    public BottomSheetMenuDialog createDialog() {
        if (adapterBuilder.items.isEmpty()) {
            throw new IllegalStateException("You need to provide at least one Menu or an item with addItem");
        }
        BottomSheetMenuDialog dialog = new BottomSheetMenuDialog(context, theme);
        setColors(context.obtainStyledAttributes(theme, new int[]{
                R.attr.bottomSheetBuilderBackgroundColor,
                R.attr.bottomSheetBuilderItemTextColor,
                R.attr.bottomSheetBuilderTitleTextColor}));
        View sheet = LayoutInflater.from(context).inflate(R.layout.bottomsheetbuilder_sheet_list, null);
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        list.setHasFixedSize(true);
        if (backgroundColor != 0) {
            sheet.setBackgroundColor(backgroundColor);
        }
        if (adapterBuilder.items.get(0) instanceof TitleItem) {
            TextView titleView = sheet.findViewById(R.id.textView);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adapterBuilder.items.get(0).getTitle());
            if (titleTextColor != 0) {
                titleView.setTextColor(titleTextColor);
            }
            adapterBuilder.items.remove(0);
        }
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new MenuAdapter(adapterBuilder.items, 0, driveDivider, dialog));
        sheet.findViewById(R.id.fakeShadow).setVisibility(View.GONE);
        dialog.expandOnStart = expandOnStart;
        dialog.delayDismiss = delayDismiss;
        dialog.dismissOnItemClick = dismissOnItemClick;
        dialog.itemClickListener = itemClickListener;
        if (context.getResources().getBoolean(R.bool.tablet_landscape)) {
            dialog.setContentView(sheet, new FrameLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.bottomsheet_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            dialog.setContentView(sheet);
        }
        return dialog;
    }
}
