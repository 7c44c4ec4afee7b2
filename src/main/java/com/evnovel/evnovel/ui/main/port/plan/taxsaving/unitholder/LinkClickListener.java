/*
 * Turns a tapped link in a row's HTML content into a call on that row's listener. The call carries
 * a tag for the link kind ("web", "email", "phone" or "none"), the link text and the row position
 * fixed at construction.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.UnitHolderDetailDao;
import com.evnovel.evnovel.scroll.ClickableTextMethod;

public final class LinkClickListener implements ClickableTextMethod.LinkClickCallback {

    final UnitHolderDetailDao dao;
    final FlaggedItemListener listener;
    final int position;

    LinkClickListener(UnitHolderDetailDao dao, FlaggedItemListener listener, int position) {
        this.dao = dao;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onLinkClicked(String value, ClickableTextMethod.LinkType type) {
        int i = position;
        // A null type or a null listener makes the tap do nothing; the default branch covers any
        // other LinkType constant.
        if (type != null) {
            switch (type) {
                case WEB_URL:
                    if (this.listener != null) {
                        // Example: tapping a web link in the row built with position 3 calls
                        // onFlaggedItemChanged("web", value, 3).
                        this.listener.onFlaggedItemChanged("web", value, i);
                        return;
                    }
                    return;

                case EMAIL_ADDRESS:
                    if (this.listener != null) {
                        this.listener.onFlaggedItemChanged("email", value, i);
                        return;
                    }
                    return;

                case PHONE:
                    if (this.listener != null) {
                        this.listener.onFlaggedItemChanged("phone", value, i);
                        return;
                    }
                    return;

                case NONE:
                    if (this.listener != null) {
                        this.listener.onFlaggedItemChanged("none", value, i);
                        return;
                    }
                    return;

                default:
                    return;
            }
        }
    }

    public void onLinkSelected(String arg) {
        // No implementation
    }
}
