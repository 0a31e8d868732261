package android.senkron.business;

/**
 * What every persisted/sent object offers: its JSON text and a new instance read from JSON.
 */
public interface IBaseObject {

    String toJson();

    IBaseObject fromJson(String pObject);
}
