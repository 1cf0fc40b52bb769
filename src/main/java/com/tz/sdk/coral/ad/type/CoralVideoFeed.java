/*
 * Feed ad type that requests content from an ADContentAlliance and exposes its items.
 * prepareRequest starts the load with an AllianceListener, which turns each SDK content event into
 * an Item plus a notifier. ContentType maps the SDK's material codes to named types.
 */
package com.tz.sdk.coral.ad.type;

import android.content.Context;

import com.kwad.sdk.export.model.ContentItem;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADContentAlliance;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.coral.sdk.impl.CoralTypeBase;

public final class CoralVideoFeed extends CoralTypeBase<CoralVideoFeed, CoralVideoFeedListener> {
    /**
     * Set by AllianceListener on the first page entry, so the show is reported once per feed.
     */
    public boolean adShown = false;

    public CoralVideoFeed(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        // If the base checks fail, no alliance is created and nothing is loaded.
        if (!super.prepareRequest()) {
            return false;
        }

        final ADContentAlliance alliance = new ADContentAlliance();
        // Kept in the base class's extra field before the load starts, so the feed holds the
        // alliance while callbacks arrive.
        extra = alliance;
        // adId comes from the base class.
        alliance.load(new AllianceListener(this, alliance), adId);
        return true;
    }

    public class Item {
        /**
         * 内容ID
         */
        public String id;
        public int position;
        /**
         * 内容类型
         */
        public ContentType type;

        /**
         * Snapshot of the SDK item; a material code with no matching ContentType leaves type null.
         */
        public Item(ContentItem item) {
            this.id = item.id;
            this.position = item.position;
            this.type = ContentType.get(item.materialType);
        }

        @Override
        public String toString() {
            // For example, id "a", position 3 and code 2 give Item{id='a', position=3, type=AD}.
            final StringBuilder sb = new StringBuilder("Item{");
            sb.append("id='").append(id).append('\'');
            sb.append(", position=").append(position);
            sb.append(", type=").append(type);
            sb.append('}');
            return sb.toString();
        }
    }

    public enum ContentType {
        /**
         * 未知类型
         */
        UNKNOWN(0),
        /**
         * 普通内容
         */
        CONTENT(1),
        AD(2),
        /**
         * 第三方广告
         */
        THIRD_AD(3);
        public int code;

        ContentType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear search over the four constants; an unmatched code such as 7 returns null, not
         * UNKNOWN.
         */
        public static ContentType get(int code) {
            for (ContentType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }
    }
}
