/*
 * Stand-in for the ad service client's content feed builder
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.ADContentAlliance): three items (format 10; item i has
 * position i, material type i % 3 + 1, the id of its ad) shown by a plain support Fragment, which
 * tells its events from its lifecycle: the first onResume enters item 0 (onPageEnter,
 * onVideoPlayStart), later ones onPageResume and onVideoPlayResume; onPause onPagePause and
 * onVideoPlayPaused; a video ends after 15 s with onVideoPlayCompleted, then onPageLeave and the next
 * item is entered, up to the last.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.export.model.ContentItem;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.NativeAdList;

import java.util.ArrayList;
import java.util.List;

import shanhuAD.b;
import shanhuAD.d;
import shanhuAD.f;

public class ADContentAlliance extends b {
    private ContentFragment fragment;

    public void load(final ADContentAllianceListener listener, AdID id) {
        a(f.a(id, 10, 3), new OneAd() {
            @Override
            public void onAdLoaded(Ad ad) {
                List<AdDisplayModel> models = ((NativeAdList) ad).getAds().get(id.posID);
                if (models == null || models.isEmpty()) {
                    super.onAdLoaded(ad);
                    return;
                }
                ContentFragment page = new ContentFragment();
                page.listener = listener;
                for (AdDisplayModel model : models) {
                    ContentItem item = new ContentItem();
                    item.id = model.uniqueKey;
                    item.position = page.items.size();
                    item.materialType = item.position % 3 + 1;
                    page.items.add(item);
                }
                fragment = page;
                listener.onLoaded();
            }

            @Override
            void loaded(AdDisplayModel model) {
                // not reached: the items are made from all the ads in onAdLoaded
            }

            @Override
            void error(ADError error) {
                listener.onAdError(error);
            }
        });
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class ContentFragment extends Fragment {
        final List<ContentItem> items = new ArrayList<>();
        ADContentAllianceListener listener;
        private int current = -1;
        private TextView label;
        private final Runnable end = new Runnable() {
            @Override
            public void run() {
                ContentItem item = items.get(current);
                listener.onVideoPlayCompleted(item);
                if (current + 1 < items.size()) {
                    listener.onPageLeave(item);
                    enter(current + 1);
                }
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            label = new TextView(getActivity());
            return label;
        }

        private void enter(int index) {
            current = index;
            ContentItem item = items.get(index);
            if (label != null) label.setText(item.id);
            listener.onPageEnter(item);
            listener.onVideoPlayStart(item);
            d.H.postDelayed(end, d.VIDEO_MS);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (current < 0) {
                enter(0);
            } else {
                listener.onPageResume(items.get(current));
                listener.onVideoPlayResume(items.get(current));
                d.H.postDelayed(end, d.VIDEO_MS);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            d.H.removeCallbacks(end);
            listener.onPagePause(items.get(current));
            listener.onVideoPlayPaused(items.get(current));
        }
    }

    public interface ADContentAllianceListener {
        void onAdError(ADError error);

        void onLoaded();

        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);

        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);
    }
}
