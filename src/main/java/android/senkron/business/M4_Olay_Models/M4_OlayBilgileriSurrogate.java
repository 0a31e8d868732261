/*
 * Plain holder that groups an Integer test value with a list of G_OlayTurleriSurrogate and a list
 * of M4_OlayBolumleriSurrogate, reached through getters and setters. Unlike the other models here
 * it has no ORMLite table annotation, so it is not stored as a row itself.
 */
package android.senkron.business.M4_Olay_Models;

import android.senkron.business.BaseObject;
import android.senkron.business.G_OlayTurleriSurrogate;

import java.util.List;

public class M4_OlayBilgileriSurrogate extends BaseObject {
	private Integer test;
	private List<G_OlayTurleriSurrogate> OlayTurleri;
	private List<M4_OlayBolumleriSurrogate> OlayBolumleri;
	public Integer getTest() {
		return test;
	}
	public void setTest(Integer test) {
		this.test = test;
	}
	public List<G_OlayTurleriSurrogate> getOlayTurleri() {
		return OlayTurleri;
	}
	public void setOlayTurleri(List<G_OlayTurleriSurrogate> olayTurleri) {
		OlayTurleri = olayTurleri;
	}
	public List<M4_OlayBolumleriSurrogate> getOlayBolumleri() {
		return OlayBolumleri;
	}
	public void setOlayBolumleri(List<M4_OlayBolumleriSurrogate> olayBolumleri) {
		OlayBolumleri = olayBolumleri;
	}
	
	

}
