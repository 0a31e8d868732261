package android.senkron;

import android.app.SearchManager;
import android.app.SearchableInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's search service: a device answers the global-search list with a (here empty) list where the
 * test host's service answers null (the toolbar search menu of the list screens reads it).
 */
@Implements(SearchManager.class)
public class GenelAramaListesi extends ShadowSearchManager {

    @Implementation
    protected List<SearchableInfo> getSearchablesInGlobalSearch() {
        return new ArrayList<>();
    }
}
