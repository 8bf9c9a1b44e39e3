package com.tencent.mm.pluginsdk.ui.tools;

import android.content.Context;
import android.view.View;

/** The chat app's list view that drops are checked against (MiuiDragDropStubImpl). */
public class ScrollControlRecyclerView extends View {
    public ScrollControlRecyclerView(Context context) {
        super(context);
    }
}
