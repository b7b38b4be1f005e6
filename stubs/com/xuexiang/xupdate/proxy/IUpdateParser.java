/* Stand-in for the XUpdate library's update-answer parser type (the library is not served by Maven): turns the
   update address's answer into an UpdateEntity. */
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {

    /** The release the answer names, or null when it names none. */
    UpdateEntity parseJson(String json) throws Exception;
}
