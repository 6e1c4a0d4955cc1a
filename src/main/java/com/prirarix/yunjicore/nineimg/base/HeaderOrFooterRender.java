/*
 * Wraps a given header or footer view in a holder at construction. Its bind does nothing, since
 * the view does not depend on position.
 */
package com.prirarix.yunjicore.nineimg.base;

import android.view.View;

public class HeaderOrFooterRender extends AbstractRender{
    public class ViewHolder extends AbstractViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ViewHolder viewHolder;
    public HeaderOrFooterRender(View view){
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bind(int position) {

    }

    public AbstractViewHolder getViewHolder(){
        return viewHolder;
    }
}
