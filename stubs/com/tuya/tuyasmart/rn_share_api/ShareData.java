/* Stand-in for the smart-home share module's API (not served by Maven): what is shared. A "web" share carries its
   address in filePath. */
package com.tuya.tuyasmart.rn_share_api;

import java.util.List;

public class ShareData {
    public String contentType;
    public String imagePath;
    public String filePath;
    public String title;
    public String message;
    public List<String> recipients;
    public MiniProgramData miniProgramInfo;
}
