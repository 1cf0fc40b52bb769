/*
 * Stand-in for the ad service client's card ad builder (com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard):
 * one H5 ad per ad id (format 1).
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

public class ADCard extends AdListBuilder {
    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        load(listener, ids, 1, 1);
    }
}
