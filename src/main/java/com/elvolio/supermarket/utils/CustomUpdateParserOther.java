/*
 * Turns the update server's JSON reply into an XUpdate UpdateEntity, or null when the reply holds
 * no usable release.
 */
package com.elvolio.supermarket.utils;

import com.elvolio.supermarket.bean.UpDateBeans;
import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/** Reads the update server's answer (status 200 with the release's version, notes, forced flag and package) for XUpdate. */
public class CustomUpdateParserOther implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) {
        UpDateBeans answer = new Gson().fromJson(json, UpDateBeans.class);
        // An empty reply, any status other than 200, or a missing data block gives null, so no
        // entity is offered.
        if (answer == null || answer.getStatus() != 200 || answer.getData() == null) {
            return null;
        }
        UpDateBeans.DataDTO data = answer.getData();
        // Commas in the notes become line breaks, so "a,b" shows as two lines. A null content
        // becomes an empty string. is_update 1 forces the update, and any other value leaves it
        // optional.
        return new UpdateEntity()
                .setVersionCode(data.getVersion())
                .setUpdateContent(data.getContent() == null ? "" : data.getContent().replace(",", "\n"))
                .setForce(data.getIs_update() == 1)
                .setDownloadUrl(data.getPackageX());
    }
}
