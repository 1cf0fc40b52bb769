/*
 * Stand-in for the ad service client's feed builder (com.tencent.ep.shanhuad.adpublic.adbuilder.ADFeed):
 * one H5 ad (format 9) handed out as a FeedViewCreator, whose view is a plain view: its exposure is
 * onAdShow, its click onAdClicked and opens the ad, its dislike control (tag "ad_dislike") removes
 * it and tells onDislikeClicked.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.Collections;
import java.util.List;

import shanhuAD.b;
import shanhuAD.d;
import shanhuAD.f;

public class ADFeed extends b {
    /**
     * The stand-in's feed views hold no video, so the two play options play no part.
     */
    public ADFeed(boolean muted, boolean autoPlayWithoutWifi) {
    }

    public void load(final FeedListener listener, AdID id) {
        a(f.a(id, 9, 1), new OneAd() {
            @Override
            void loaded(AdDisplayModel model) {
                c_3 = model;
                listener.onLoaded(Collections.singletonList(new FeedViewCreator(model)));
            }

            @Override
            void error(ADError error) {
                listener.onAdError(error);
            }
        });
    }

    public interface FeedListener {
        void onLoaded(List<FeedViewCreator> creators);

        void onAdError(ADError error);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();
    }

    public class FeedViewCreator {
        private final AdDisplayModel model;
        private InteractionListener listener;

        FeedViewCreator(AdDisplayModel model) {
            this.model = model;
        }

        public void setInteractionListener(InteractionListener listener) {
            this.listener = listener;
        }

        public View getFeedView(Context context) {
            final FrameLayout view = d.view(context, model.text1, v -> {
                if (listener != null) listener.onAdClicked();
                open(model);
            }, () -> {
                if (listener != null) listener.onAdShow();
            });
            d.control(view, "ad_dislike", v -> {
                d.remove(view);
                if (listener != null) listener.onDislikeClicked();
            });
            return view;
        }

        @Override
        public String toString() {
            return "FeedViewCreator{" + model.uniqueKey + '}';
        }
    }
}
