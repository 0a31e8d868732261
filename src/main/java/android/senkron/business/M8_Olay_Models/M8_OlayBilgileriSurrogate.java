package android.senkron.business.M8_Olay_Models;

import android.senkron.business.BaseObject;
import android.senkron.business.G_OlayTurleriSurrogate;

import java.util.List;

/**
 * Not an ORMLite table: the Get_M8_OlayBilgileri answer, the lookups of a detailed incident. A list
 * left out of the answer stays null.
 */
public class M8_OlayBilgileriSurrogate extends BaseObject {
	private List<G_OlayTurleriSurrogate> OlayTurleri;
	private List<M8_OlayIcerigiSurrogate> OlayIcerikleri;
	private List<M8_OlayBloklariSurrogate> OlayBloklari;
	private List<M8_OlayBolumleriSurrogate> OlayBolumleri;
	private List<M8_OlayRaporTurleriSurrogate> OlayRaporTurleri;

	public List<G_OlayTurleriSurrogate> getOlayTurleri() {
		return OlayTurleri;
	}
	public List<M8_OlayIcerigiSurrogate> getOlayIcerikleri() {
		return OlayIcerikleri;
	}
	public List<M8_OlayBloklariSurrogate> getOlayBloklari() {
		return OlayBloklari;
	}
	public List<M8_OlayBolumleriSurrogate> getOlayBolumleri() {
		return OlayBolumleri;
	}
	public List<M8_OlayRaporTurleriSurrogate> getOlayRaporTurleri() {
		return OlayRaporTurleri;
	}
}
