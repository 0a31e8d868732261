package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

/**
 * One plan the server reports as cancelled (Post_M2_Iptal_Edilen_Serviler). Not a table.
 */
public class M2_IptalEdilenServislerSurrogate extends BaseObject {

    public int ServisPlaniID;
}
