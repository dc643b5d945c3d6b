// Stand-in for the unserved library com.cy.tablayoutniubility: holds one tab's view and finds its children.
package com.cy.tablayoutniubility;

import android.view.View;

public class TabViewHolder {
    private final View itemView;

    public TabViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }
}
