package com.dev.lei.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common RecyclerView set-up for the plain vertical lists.
 */
public class RecyclerHelper {

    private RecyclerHelper() {
    }

    /** A vertical list: a LinearLayoutManager when none is set yet, plus the row divider. */
    public static void setup(RecyclerView recyclerView, Context context) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        addDivider(recyclerView, context);
    }

    /** A thin divider between vertical rows (the theme's list divider). */
    public static void addDivider(RecyclerView recyclerView, Context context) {
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }
}
