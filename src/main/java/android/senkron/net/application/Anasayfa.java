/*
 * Fragment whose view is just the inflated anasayfa_fragment layout; passing false keeps the
 * inflater from attaching it to the container, which the fragment manager does itself.
 */
package android.senkron.net.application;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Anasayfa extends Fragment {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         
        View rootView = inflater.inflate(R.layout.anasayfa_fragment, container, false);
     
        return rootView;
    }
}
