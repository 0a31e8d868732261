/*
 * Lets the user search materials and pick some to add to the current service report. The whole
 * form is rebuilt in onResume, with a new adapter each time. A flag keeps divider decorations from
 * stacking on the reused RecyclerView. Typing filters the adapter with lowercased,
 * Turkish-character-normalized text. The adapter reports the selection state through
 * malzemeActivity, which switches the OK button on or off. OK appends each selected material, plus
 * a new M2_ServisRaporMalzemeleriSurrogate built from its MalzemeID, to the shared
 * servisRaporDetayRef lists before returning RESULT_OK.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.app.Activity;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_BaseActivity;
import android.senkron.net.application.Navigation.M2_Rapor_Malzeme_Ekle_Adapter;
import android.senkron.net.application.R;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class M2_RaporMalzemeEkleActivity extends M2_BaseActivity
                                         implements M2_Helper.MalzemeAdapterListener {

    private TextInputEditText searchField;
    private M2_Rapor_Malzeme_Ekle_Adapter adapter;
    private TextView clearTextBtn;
    private Button okBtn;
    /**
     * initForm runs on every resume against the same RecyclerView. Without this flag, each resume
     * would add another divider decoration.
     */
    private boolean dividerAdded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_m2_rapor_malzeme_ekle);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Because the form is built here rather than in onCreate, returning to this screen creates
        // a fresh adapter and resets the OK button to disabled.
        initForm();
    }

    private void initForm() {
        searchField = (TextInputEditText) findViewById(R.id.txt_M2_HasereKontrol_rapor_malzeme_ekle_field);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rapor_malzemele_ekle_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        if(!dividerAdded){
            recyclerView.addItemDecoration(new RecyclerViewDivider(5));
            dividerAdded = true;
        }

        clearTextBtn = (TextView) findViewById(R.id.malzeme_clear_text_Btn);
        clearTextBtn.setTypeface(M2_Helper.getTypeFace(this, "fonts/fontawesome-webfont.ttf"));
        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the search watcher, which hides this button and filters
                // with an empty string.
                searchField.setText("");
            }
        });

        adapter = new M2_Rapor_Malzeme_Ekle_Adapter(this);
        recyclerView.setAdapter(adapter);

        setUpSearchFeature();

        okBtn = (Button) findViewById(R.id.malzeme_ekle_OK_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection list, nothing is added but the result is still RESULT_OK.
                if(adapter.selectedMalzemeler != null){
                    M2_Helper.servisRaporDetayRef.secilenMalzemeler.addAll(adapter.selectedMalzemeler);

                    for(int i=0; i<adapter.selectedMalzemeler.size(); ++i){
                        // Both shared lists grow by the same selected materials, one surrogate per
                        // MalzemeID, so their entries correspond in order of addition.
                        M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.add(
                                new M2_ServisRaporMalzemeleriSurrogate(adapter.selectedMalzemeler.get(i).MalzemeID));
                    }
                }

                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // OK starts unclickable until the adapter reports a selection through malzemeActivity.
        setOkBtnEnabled(false);

        Button cancelBtn = (Button) findViewById(R.id.malzeme_ekle_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    private void setUpSearchFeature() {
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When user changed the Text
                String text = searchField.getText().toString().toLowerCase();
                // The clear button is visible only while there is text to clear.
                if(editable.length() > 0){
                    clearTextBtn.setVisibility(View.VISIBLE);
                }else{
                    clearTextBtn.setVisibility(View.GONE);
                }

                // The adapter receives lowercased text with Turkish characters replaced, so
                // matching does not depend on case or those characters.
                adapter.filterServisler(Functions.replaceTurkishCharacter(text.toLowerCase()));
            }
        });
    }

    @Override
    public void malzemeActivity(boolean isMalzemeSelected) {
        setOkBtnEnabled(isMalzemeSelected);
    }

    /**
     * Only clickability and text color change. The button is never disabled through setEnabled, so
     * the color is the user's only visual cue.
     */
    private void setOkBtnEnabled(boolean selectedstatus){
        if(selectedstatus){
            okBtn.setClickable(true);
            okBtn.setTextColor(getResources().getColor(R.color.black));
        }else{
            okBtn.setClickable(false);
            okBtn.setTextColor(getResources().getColor(R.color.material_gray_800_opac));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's default key handling for every
        // key press.
        return false;
    }
}
