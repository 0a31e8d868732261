package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.G_ProjelerSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A project offered for audits. It is a G_ProjelerSurrogate (ProjeID, ProjeKodu, ProjeAdi,
 * NFCEtiketNo come from there, in this class's own table), so screens that treat the chosen
 * project as a G_ProjelerSurrogate can take one of these too. Adds the director and project
 * manager shown in the audit project list.
 */
@DatabaseTable(tableName = "M1DenetimProjeleri")
public class M1_DenetimProjeleriSurrogate extends G_ProjelerSurrogate {

    // Region Fields
    @DatabaseField
    private String Direktor;
    @DatabaseField
    private String ProjeYoneticisi;
    // End Region

    public String getDirektor() {
        return Direktor;
    }

    public String getProjeYoneticisi() {
        return ProjeYoneticisi;
    }
}
