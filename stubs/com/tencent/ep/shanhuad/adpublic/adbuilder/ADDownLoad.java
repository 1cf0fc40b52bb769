/*
 * Stand-in for the ad service client's app download ad builder
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad): count app ads per ad id (format 3).
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

public class ADDownLoad extends AdListBuilder {
    private final int count;

    public ADDownLoad(int count) {
        this.count = count;
    }

    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        load(listener, ids, FORMAT_APP, count);
    }
}
