/*
 * Static helpers shared by the app's screens: unit conversion, spinner filling and selection,
 * error reporting, device identification, sound and vibration feedback, image-to-Base64
 * conversion, cascading deletes of local records, and keyboard and string utilities. Error
 * reporting runs HataEkle, then SetErrorMessageDefaultValues, which reads the device helpers and
 * Project.AktifKullanici, and finally sends the message through the activity's getData. The delete
 * helpers write into Project's static data-access fields before using them, so those fields change
 * as a side effect. The image helpers work together: resmiBase64eCevir downsamples with
 * ImageToBitmap and stores the result in one temporary file that each call overwrites.
 */
package android.senkron.UIHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevUygunsuzlukSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.business.SpinnerItem;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Functions {

   /**
    * dp yi px e çevirir
    **/
   public static int dpToPx(int dp, Context context) {
      // Scales by the horizontal dpi over the 160 dpi baseline, rounding to the nearest pixel. For
      // example, at an xdpi of 320, 10 dp gives 10 × 2 = 20 px.
      float px = dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
      return Math.round(px);
   }

   public static int pxToDp(int px, Context context) {
      // Inverse of dpToPx on the same xdpi-based scale; at an xdpi of 320, 21 px gives 10.5, which
      // rounds to 11 dp.
      float dp = px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
      return Math.round(dp);
   }

   /**
    * spinner u doldurur
    **/
   public static void spinFill(Context context, Spinner spFill, List<SpinnerItem> spList, String firstCaption) {

      // The caption row gets ID 0 and is appended to the caller's own list, so the list grows by
      // one. A null caption counts as non-empty here and still adds a row; only "" skips it.
      if (!"".equals(firstCaption))
         spList.add(new SpinnerItem(0, firstCaption));

      ArrayAdapter<SpinnerItem> spinArrAd = new ArrayAdapter<SpinnerItem>(context, android.R.layout.simple_spinner_item, spList);
      spinArrAd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

      spFill.setAdapter(spinArrAd);

      // The caption row is last, so selecting size - 1 shows it as the initial choice.
      if (!"".equals(firstCaption))
         spFill.setSelection(spList.size() - 1);
   }

   /**
    * spinner u seçer
    **/
   public static void SpinSel(Spinner spFill, int ID) {

      // Every item must be a SpinnerItem or the cast throws. The first item whose ID matches is
      // selected; with no match the current selection stays.
      for (int i = 0; i < spFill.getCount(); i++) {

         SpinnerItem item = (SpinnerItem) spFill.getItemAtPosition(i);

         if (ID == item.ID) {
            spFill.setSelection(i);
            break;
         }
      }
   }

   /**
    * local database yenile
    **/
   public static boolean YerelVeritabaniniSifirla(Context context) {

      boolean isSuccess = true;

      DALManager dalManager = new DALManager(context);
      try {
         // Passes the current version and the one below it to onUpgrade. Any exception it throws
         // is swallowed and turned into a false result.
         dalManager.onUpgrade(DatabaseVersiyonBilgisiAl() - 1, DatabaseVersiyonBilgisiAl());
      }
      catch (Exception ex) {

         isSuccess = false;
      }

      return isSuccess;
   }

   public static boolean isNumeric(String str) {

      try {
         // Anything Double.parseDouble accepts counts as numeric, including "1e3", "NaN" and text
         // with surrounding spaces. Only NumberFormatException is caught, so a null argument
         // throws.
         Double.parseDouble(str);
      }
      catch (NumberFormatException nfe) {
         return false;
      }
      return true;
   }

   /**
    * Hata mesajı gönderirken kullanıcı ile ilgili bilgiler gönderildiği alan
    **/
   public static void SetErrorMessageDefaultValues(G_CihazHataMesajiSurrogate surrogate, Context ctx) {

      // These device, version, time-zone and user fields fill the parts of the message that
      // HataEkle does not set itself.
      surrogate.setGelenYer("MOBILCIHAZ");
      // ctx must be a SenkronBaseActivity, or the cast throws. Without the phone-state permission
      // the serial and IMEI lookups throw; the message then goes without them.
      try {
         surrogate.setCihazKimligi(getSeriNo((SenkronBaseActivity) ctx));
         surrogate.setCihazImei(getIMEI((SenkronBaseActivity) ctx));
      }
      catch (SecurityException ex) {
      }
      surrogate.setCihazModel(cihazModel());
      surrogate.setTarihText(new BaseDate().getGunAyYilSaatDakikaSaniye());
      surrogate.setVersiyonNo(uygulamaVersiyonuAl(ctx));
      surrogate.setTimeZone(getTimeZone());

      // User fields are filled only while someone is logged in; otherwise they keep their
      // defaults.
      if (Project.AktifKullanici != null) {

         surrogate.setKullaniciID(Project.AktifKullanici.getKullaniciId());
         surrogate.setPersonelID(Project.AktifKullanici.getPersonelId());
         surrogate.setKullaniciAdi(Project.AktifKullanici.getKullaniciAdi());
         surrogate.setAdi(Project.AktifKullanici.getAdi());
         surrogate.setSoyadi(Project.AktifKullanici.getSoyadi());
      }
   }

   /**
    * Hata mesajı ekler
    **/
   public static void HataEkle(Exception ex, String kaynak, String aciklama, SenkronBaseActivity ctx) {

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);

      ex.printStackTrace(pw);
      String stackTrace = sw.toString();

      //7501 karakterden fazla ise 7499 karaktere düşürülür
      if (stackTrace.length() > 7501) {
         stackTrace = stackTrace.substring(0, 7499);
      }

      G_CihazHataMesajiSurrogate cihazHataMesajiSurrogate = new G_CihazHataMesajiSurrogate();

      cihazHataMesajiSurrogate.setBaslik(kaynak);
      cihazHataMesajiSurrogate.setAciklama(aciklama);

      cihazHataMesajiSurrogate.setHataTipi(ex.getClass().getName());
      cihazHataMesajiSurrogate.setHataMesaji(ex.getMessage());
      cihazHataMesajiSurrogate.setStackTrace(stackTrace);

      // The device and user fields are added after the error fields; the two sets do not overlap.
      Functions.SetErrorMessageDefaultValues(cihazHataMesajiSurrogate, (Context) ctx);

      Map<String, String> cihazHataParams = new HashMap<String, String>();
      WcfQeryTag queryTag = new WcfQeryTag();

      // The message travels as JSON under one parameter. The short name of HATA_KAYDET is used as
      // the request tag so the response can be recognised.
      cihazHataParams.put("CihazHataMesaji", cihazHataMesajiSurrogate.toJson());

      queryTag.queryTag = Enums.ServisBilgileri.HATA_KAYDET.toShortString();
      ctx.getData(1, Enums.ServisBilgileri.HATA_KAYDET.toString(), cihazHataParams, queryTag);
      // The alert is shown right after the request is started, without waiting for the server's
      // answer.
      ctx.showAlert("Hata", ex.toString(), "Tamam", "Tamam", false);
   }

   public static String uygulamaVersiyonuAl(Context ctx) {

      try {
         // Looks up a fixed package name rather than ctx's own package, and returns "" if that
         // package is not installed.
         PackageInfo pInfo = ctx.getPackageManager().getPackageInfo("net.senkron.sfmdemo", PackageManager.GET_META_DATA);
         return pInfo.versionName;
      }
      catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      return "";
   }

   // --- CİHAZ İLE İLGİLİ BİLGİ ALMA İŞLEMLERİ --- ///

   /**
    * Seri NumarasiAL
    */
   @SuppressLint("MissingPermission")
   public static String getSeriNo(SenkronBaseActivity AO) {

      try {

         // From Android P the serial comes from Build.getSerial, which requires the phone-state
         // permission and otherwise throws SecurityException. Older releases read the static
         // Build.SERIAL. The catch rethrows unchanged, so callers see the original exception.
         if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return Build.getSerial();
         else
            return android.os.Build.SERIAL;

      }
      catch (Exception ex) {

         throw ex;
      }
   }

   /**
    * IMEI Numarasini Alir
    **/
   @SuppressLint("MissingPermission")
   public static String getIMEI(SenkronBaseActivity AO) {

      try {

         TelephonyManager telephonyManager = (TelephonyManager) AO.getSystemService(Context.TELEPHONY_SERVICE);

         // From Android M the ID of slot 0 is read; older releases use the single-slot call.
         // Exceptions reach the caller as they are.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            return telephonyManager.getDeviceId(0);
         }
         else {

            return telephonyManager.getDeviceId();
         }
      }
      catch (Exception ex) {

         throw ex;
      }
   }

   /**
    * Cihaz Kimlik bilgilerini taşıyan mapi döndürür
    * Değerler : cihazKimligi, cihazImei
    **/
   public static Map<String, String> getCihazKimligi(SenkronBaseActivity ctx) {

      // Unlike SetErrorMessageDefaultValues, nothing is caught here, so a missing permission makes
      // the whole call throw.
      Map<String, String> cihazKimligi = new HashMap<>();

      cihazKimligi.put("cihazKimligi", getSeriNo(ctx));
      cihazKimligi.put("cihazImei", getIMEI(ctx));

      return cihazKimligi;
   }

   /**
    * Cihazın marka model ve android sürümüne karşılık gelen API değerini döndürür
    */
   public static String cihazModel() {

      String model;
      // Produces text such as "MAKER MODEL Android 9 (28)", with the maker and model in upper
      // case.
      model = Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL.toUpperCase() + " Android " + Build.VERSION.RELEASE + " (" + String.valueOf(Build.VERSION.SDK_INT) + ")";

      return model;
   }

   /**
    * Cihazın bulunduğu zaman dilimini döndürür
    */
   public static String getTimeZone() {

      // Returns a zone ID such as "Europe/Istanbul", taken from the default calendar.
      return Calendar.getInstance().getTimeZone().getID();
   }

   // --- Uygulamaya geri bildirim vermek için kullanılan ses ve titreşim ile ilgili metotlar ---///

   /**
    * Ses ile uygulamaya geri bildirim sağlar
    **/
   public static void sesliUyariVer(Context ctx) {

      //alarm verme
      final ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
      // Plays on the alarm stream at volume 100 for 300 ms. Each call's generator is released
      // once its tone is over.
      toneGen.startTone(93, 300);
      // The release is posted on the main looper, so it runs 300 ms later whichever thread called
      // this method.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
         @Override
         public void run() {
            toneGen.release();
         }
      }, 300);
   }

   /**
    * Titreşim ile uygulamaya geri bildirim sağlar
    **/
   public static void titresimUyariVer(Context ctx) {

      //titreşim verme
      Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
      // Vibrates once for 300 ms; ctx must provide the vibrator service.
      v.vibrate(300);
   }

   /**
    * Yerel geçici resmi sunucuya göndermek için base64 e çevirir
    **/
   public static G_DosyaSurrogate resmiBase64eCevir(Bitmap imagems) throws Exception {

      // Output: Base64 of a downsized JPEG, its size as text, a random name, and sended set to
      // false.
      G_DosyaSurrogate dosyaSurrogate = new G_DosyaSurrogate();

      String storage = Environment.getExternalStorageDirectory().toString();
      File fileDir = new File(storage + "/temp");

      if (!fileDir.exists())
         fileDir.mkdir();

      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      // The input is first encoded at full quality only to get bytes for ImageToBitmap. It is
      // recycled right after, so the caller's bitmap must not be used again.
      imagems.compress(Bitmap.CompressFormat.JPEG, 100, bs);
      byte[] bytes = bs.toByteArray();
      imagems.recycle();

      // Downsamples toward 400×300. See ImageToBitmap for how the factor is chosen.
      Bitmap bm = ImageToBitmap(bytes, 400, 300);

      // Every call writes the same tmp.jpg, so concurrent calls would overwrite each other's file.
      File file = new File(fileDir.getAbsolutePath(), "tmp.jpg");
      String tmpImagePath = file.getAbsolutePath();

      FileOutputStream fout = new FileOutputStream(file);
      // The stored copy is written at JPEG quality 55, which is the size reported and sent.
      bm.compress(Bitmap.CompressFormat.JPEG, 55, fout);
      fout.flush();
      fout.close();

      file = new File(fileDir.getAbsolutePath(), "tmp.jpg");

      double dosyaBoyutuL = file.length();
      dosyaBoyutuL = (dosyaBoyutuL / (1024 * 1024));

      String dosyaBoyutuStr = String.valueOf(dosyaBoyutuL);
      // Keeps the first four characters of the MB value and uses a decimal comma. For example,
      // 55,800 bytes gives 0.05321…, which becomes "0.05", then "0,05 MB".
      dosyaSurrogate.setDosyaBoyutu((dosyaBoyutuStr.substring(0, 4) + " MB").replace(".", ","));

      // The buffer is sized to the file, and one read call fills it.
      byte[] bFile = new byte[(int) file.length()];

      FileInputStream fileInputStream = new FileInputStream(file);
      fileInputStream.read(bFile);

      bm.recycle();

      // Base64.DEFAULT wraps lines with newlines, so the string contains line breaks.
      String dosyaBase64 = Base64.encodeToString(bFile, Base64.DEFAULT);
      dosyaSurrogate.setDosyaBase64(dosyaBase64);
      dosyaSurrogate.setSended(false);

      String dosyaAdi = UUID.randomUUID().toString() + ".jpg"; // benzersiz bir ad karşılığı
      dosyaSurrogate.setDosyaAdi(dosyaAdi);

      return dosyaSurrogate;
   }

   public static G_DosyaSurrogate resmiBase64eCevir(String path) throws Exception {

      File imgFile = new File(path);
      // The file is decoded at full size here, then passed on to be downsized and encoded.
      Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(imgFile));

      return resmiBase64eCevir(bitmap);
   }

   /**
    * Byte dizisini istenen boyuta yakın örnekleyerek bitmap e çevirir
    **/
   public static Bitmap ImageToBitmap(byte[] data,
                                      int reqWidth,
                                      int reqHeight) {

      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // Bounds-only decode: this fills outWidth and outHeight without allocating pixels.
      BitmapFactory.decodeByteArray(data, 0, data.length, options);

      // Calculate inSampleSize
      int inSampleSize = 1;

      // Doubles the factor while halving once more still meets both requested sizes. For 1600×1200
      // with a 400×300 target, factors 2 and 4 pass, since 400 ≥ 400 and 300 ≥ 300. The check at 8
      // fails because 200 < 400, so the image decodes at 400×300. If the data can't be decoded,
      // outWidth is -1, the factor stays 1, and the final decode returns null.
      while (options.outWidth / inSampleSize / 2 >= reqWidth
            && options.outHeight / inSampleSize / 2 >= reqHeight) {

         inSampleSize *= 2;
      }

      // Decode bitmap with inSampleSize set
      BitmapFactory.Options options2 = new BitmapFactory.Options();
      options2.inSampleSize = inSampleSize;
      Bitmap image = BitmapFactory.decodeByteArray(data,
            0,
            data.length,
            options2);

      return image;
   }

   /**
    * Content uriyi dosya pathine çevirir
    **/
   public static String getFilePathFromContentUri(ContentResolver resolver, Uri selectedVideoUri) {

      String filePath;
      String[] projection = {"_data"};

      // Reads the "_data" column of the first row. The query must return a row that has this
      // column.
      Cursor cursor = resolver.query(selectedVideoUri, projection, null, null, null);
      cursor.moveToFirst();

      filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
      cursor.close();

      return filePath;
   }

   /**
    * Türkçe karekterleri değiştirir
    **/
   public static String replaceTurkishCharacter(String orginalString) {

      // Maps Turkish letters to their closest ASCII letters, leaving all other characters as they
      // are; "Göğüs" becomes "Gogus".
      return orginalString.replaceAll("ü", "u")
            .replaceAll("ı", "i")
            .replaceAll("ö", "o")
            .replaceAll("ü", "u")
            .replaceAll("ş", "s")
            .replaceAll("ğ", "g")
            .replaceAll("ç", "c")
            .replaceAll("Ü", "U")
            .replaceAll("İ", "I")
            .replaceAll("Ö", "O")
            .replaceAll("Ü", "U")
            .replaceAll("Ş", "S")
            .replaceAll("Ğ", "G")
            .replaceAll("Ç", "C");
   }

   /**
    * Görev listesinde gelen görev bilgilerinin yerel veritabanından silinmesi için gerekli silme işlemlerini yapan metot
    **/
   public static void KayitliGorevVerileriniSil(SenkronBaseActivity ctx, M16_GorevSurrogate gorev) {

      try {

         // Each table is loaded whole and filtered in memory. Files go first, then
         // nonconformities, object groups, steps and finally the task, so each child goes before
         // its parent. Only files whose MasterID equals the task ID and whose table is
         // GOREVADIMNESNEGRUBU are removed.
         Project.dmDosya = ctx.getHelper().getDosya();
         List<G_DosyaSurrogate> listSDosya = Project.dmDosya.queryForAll();
         for (G_DosyaSurrogate tmp : listSDosya) {
            if(tmp.getMasterID() == gorev.getGorevID() && tmp.getTablo().equals(Enums.DosyaTablosuOrtakKodlar.GOREVADIMNESNEGRUBU.toString())){
               Project.dmDosya.delete(tmp);
            }
         }


         // uygusunluklar siliniyor
         Project.dmM16GorevUygunsuzluk = ctx.getHelper().getM16GorevUygunsuzluk();
         List<M16_GorevUygunsuzlukSurrogate> listUygunsuzluk = Project.dmM16GorevUygunsuzluk.queryForAll();

         for (M16_GorevUygunsuzlukSurrogate tmpGorevUygunsuz : listUygunsuzluk) {

            if (tmpGorevUygunsuz.getGorevID() == gorev.getGorevID()) {
               Project.dmM16GorevUygunsuzluk.delete(tmpGorevUygunsuz);
            }
         }

         // Nesne grupları siliniyor
         Project.dmM16GorevAdimiNesneGrubu = ctx.getHelper().getM16GorevAdimiNesneGrubu();
         List<M16_GorevAdimNesneGrubuSurrogate> list_NesneGrubu = Project.dmM16GorevAdimiNesneGrubu.queryForAll();

         for (M16_GorevAdimNesneGrubuSurrogate tmp_GorevNesneGrubu : list_NesneGrubu) {

            if (tmp_GorevNesneGrubu.getGorevID() == gorev.getGorevID()) {
               Project.dmM16GorevAdimiNesneGrubu.delete(tmp_GorevNesneGrubu);
            }
         }

         //Görev adımları siliniyor
         Project.dmM16GorevAdimi = ctx.getHelper().getM16GorevAdimi();
         List<M16_GorevAdimiSurrogate> list_GorevAdim = Project.dmM16GorevAdimi.queryForAll();

         for (M16_GorevAdimiSurrogate tmp_GorevAdimi : list_GorevAdim) {

            if (tmp_GorevAdimi.getGorevID() == gorev.getGorevID()) {
               Project.dmM16GorevAdimi.delete(tmp_GorevAdimi);
            }
         }

         // Görev siliniyor
         Project.dmM16Gorev = ctx.getHelper().getM16Gorev();
         List<M16_GorevSurrogate> list_Gorev = Project.dmM16Gorev.queryForAll();

         for (M16_GorevSurrogate tmp_Gorev : list_Gorev) {

            if (tmp_Gorev.getGorevID() == gorev.getGorevID()) {
               Project.dmM16Gorev.delete(tmp_Gorev);
            }
         }
      }
      catch (Exception ex) {

         // Any failure stops the remaining deletes. Rows already deleted are not restored here,
         // and the error is reported and shown through HataEkle.
         HataEkle(ex, "Functions_KayitliGorevVerileriniSil", "Yerel Görev verilerini silerken oluşan hatadır.", ctx);
      }
   }

   /**
    * Sayım listesinde gelen sayım bilgilerinin yerel veritabanından silinmesi için gerekli silme işlemlerini yapan metot
    **/
   public static void KayitliSayimVerileriniSil(SenkronBaseActivity ctx, M32_EkipmanSayimSurrogate m32Sayim) {

      try {

         // Ekipman sayım detayları siliniyor
         Project.dmM32EkipmanSayimDetay = ctx.getHelper().getM32EkipmanSayimDetay();
         // Details are matched to the count through MasterLocalID and removed before the count
         // record itself.
         List<M32_EkipmanSayimDetaySurrogate> list_SayimDetay = Project.dmM32EkipmanSayimDetay.queryForAll();

         for (M32_EkipmanSayimDetaySurrogate tmp_SayimDetay : list_SayimDetay) {

            if (tmp_SayimDetay.getMasterLocalID() == m32Sayim.getLocalID()) {
               Project.dmM32EkipmanSayimDetay.delete(tmp_SayimDetay);
            }
         }

         // Ekipman sayımları siliniyor
         Project.dmM32EkipmanSayim = ctx.getHelper().getM32EkipmanSayim();
         // The given record is deleted directly. The loop below also removes any count with the
         // same LocalID.
         Project.dmM32EkipmanSayim.delete(m32Sayim);

         List<M32_EkipmanSayimSurrogate> list_M32Sayim = Project.dmM32EkipmanSayim.queryForAll();

         for (M32_EkipmanSayimSurrogate tmp_M32Sayim : list_M32Sayim) {

            if (tmp_M32Sayim.getLocalID() == m32Sayim.getLocalID()) {
               Project.dmM32EkipmanSayim.delete(tmp_M32Sayim);
            }
         }
      }
      catch (Exception ex) {

         HataEkle(ex, "Functions_KayitliSayimVerileriniSil", "Yerel ekipman sayım verilerini silerken oluşan hatadır.", ctx);
      }
   }
   /**
    * Editteki text değerini göstermek veya gizlemek için kullanılır
    **/
   public static void setPasswordEditText(EditText editText,boolean isVisible){
      if(isVisible){
         // The visible-password variation shows the characters, while TYPE_TEXT_VARIATION_PASSWORD
         // masks them.
         editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      }else
         editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
   }

   /**
    * Stringin boş olup olmadığını kontrol eder
    **/
   public static boolean isStringNullOrEmpty(String value){

      // Whitespace-only text such as "  " is not empty and returns false.
      return value == null || value.isEmpty();
   }

   /**
    * İlk string değerini kontrol edip null veya empty durumlarında default değeri döner
    **/
   public static String HandleString(Object text){
      // Returns "" for null or for anything whose toString() is empty; otherwise the toString()
      // result.
      return text != null && !text.toString().isEmpty() ? text.toString() : "";
   }

   public static String HandleString(Object text, String defaultStr){
      // Same check, but returns defaultStr instead of "".
      return text != null && !text.toString().isEmpty() ? text.toString() : defaultStr;
   }

   /**
    * İlgli Contextdeki (Activitydeki) fokustaki editext üzerinden softkey i kapatır
    **/
   public static void hideKeyboard(Activity activity){

      InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

      View v = activity.getCurrentFocus();

      if (v == null) {
         // With nothing focused, a new view that is not attached to any window stands in, so its
         // window token is null.
         v = new View(activity);
      }

      // Flag 0 hides the keyboard without further conditions.
      inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
   }

   /**
    * İlgili contexte (activitye) softkey i açar
    **/
   public static void showKeyboard(Activity activity){

      InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // This toggles the keyboard, so calling it while the keyboard is already shown can hide it.
      inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
   }

   /**
    * Double değeri istenen basmakta yuvarlar
    **/
   public static double roundAvoid(double value, int places) {

      double scale = Math.pow(10, places);

      // Rounds half up at the given number of places; for example, 1.2367 with 2 places gives
      // 123.67, which rounds to 124, then 1.24.
      return Math.round(value * scale) / scale;
   }

   /**
    * Yeni bir veritabanı değişikliği oluştuğunda bu metotta versiyon güncellenmeli
    **/
   public static int DatabaseVersiyonBilgisiAl() {

      // YerelVeritabaniniSifirla passes this value and the value below it to onUpgrade.
      return 193;
   }

}
