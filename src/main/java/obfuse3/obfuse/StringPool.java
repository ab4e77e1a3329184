/*
 * Every method here is static, takes no arguments and returns one string, grouped under comments
 * by the screen or binding that uses it. Three kinds of value appear: literal text, Android
 * constants from Context and Intent, and calls to another method of this table. Those calls make
 * two call sites share one value, so editing the base method changes both. XHQY alone is not
 * fixed, as it reads the stored server URL on each call. No state is kept, so the methods can be
 * called in any order.
 */
package obfuse3.obfuse;

import android.content.Context;
import android.content.Intent;

import app.util.AppPrefs;

/**
 * The app's string table. Values fixed outside the app (Android constants, other apps' names,
 * the panel's protocol, patterns, the update check) are those values; the app's own strings
 * (keys, binding descriptions, labels) are opaque tokens, and methods that must agree return
 * the same value.
 */
public final class StringPool {

    // PlayerFragment: player labels and the player-choice preference keys
    public static String CyQLsYFH() { return "CyQLsYFH"; }
    /**
     * Each literal token in this table equals its own method name, so a message or stored key that
     * shows one points straight at the method that supplied it.
     */
    public static String OvzYlvES() { return "OvzYlvES"; }
    public static String JKhvuf() { return "JKhvuf"; }
    public static String eWTv() { return "eWTv"; }
    public static String bvcEDVZ() { return "bvcEDVZ"; }
    public static String IFmjmEEix() { return "IFmjmEEix"; }
    public static String bN() { return "bN"; }
    /**
     * TOE, acxLj, UeqqbzB and EdGkqd return the values of eWTv, bvcEDVZ, IFmjmEEix and bN, so each
     * pair agrees; to change a pair, edit the base method, not the alias.
     */
    public static String TOE() { return eWTv(); }
    public static String acxLj() { return bvcEDVZ(); }
    public static String UeqqbzB() { return IFmjmEEix(); }
    public static String EdGkqd() { return bN(); }

    // MainActivity: account keys, detail/stream extras, live player key
    public static String cOMQDoAx() { return "cOMQDoAx"; }
    /**
     * CEy and cOMQDoAx come back in the settings section through hUijmQDM and g, so both screens
     * use the same two values.
     */
    public static String CEy() { return "CEy"; }
    public static String LTkGbVZ() { return "LTkGbVZ"; }
    public static String vWdYNXhhQ() { return "vWdYNXhhQ"; }
    public static String SNzdsloFq() { return "SNzdsloFq"; }
    public static String PrndrrKo() { return "PrndrrKo"; }
    /**
     * qYgKgVO is also returned by OY and AEgJ, tying this value to the series list and series
     * details sections.
     */
    public static String qYgKgVO() { return "qYgKgVO"; }
    /**
     * VZOcApdDL comes back through nHEKJohHi and dZcov in the movie list and movie details
     * sections.
     */
    public static String VZOcApdDL() { return "VZOcApdDL"; }
    /**
     * nhzAYwfmY shares eWTv with the player section's TOE and with f in the ExternalActivity
     * section.
     */
    public static String nhzAYwfmY() { return eWTv(); }
    public static String ugqKQ() { return "ugqKQ"; }
    /**
     * wIwKQ and ojBndmND both give ugqKQ's value.
     */
    public static String wIwKQ() { return ugqKQ(); }
    public static String ojBndmND() { return ugqKQ(); }

    // UserSettingsFragment: update check, parental password, account reset and run-on-start keys
    public static String qEr() { return "status"; }
    /**
     * The values from qEr to KwpoTn are plain words, not tokens, and they are used as they stand,
     * so renaming one changes what the update check sends or reads.
     */
    public static String WgFvsTH() { return "update"; }
    public static String rxLbXdD() { return "url"; }
    public static String UiOdSy() { return "message"; }
    /**
     * Built again on each call from the stored server URL with update.php appended and no
     * separator added, so it follows a server change at once; the result is a path under the
     * server only when the stored URL ends in a slash.
     */
    public static String XHQY() { return AppPrefs.getServerUrl() + "update.php"; }
    public static String CChHzW() { return "app"; }
    public static String KwpoTn() { return "version"; }
    /**
     * kQzKLh is the base of fourteen aliases in this, the ExternalActivity and the LiveActivityVlc
     * sections, so changing its literal changes every one of them.
     */
    public static String kQzKLh() { return "kQzKLh"; }
    public static String Xl() { return kQzKLh(); }
    public static String dyHTTjWiR() { return ""; }
    public static String hMCgJeGhP() { return kQzKLh(); }
    /**
     * lUtbX, lFNT and QftkFQ are separate tokens; lFNT is shared with the next section through VU.
     */
    public static String lUtbX() { return "lUtbX"; }
    public static String lFNT() { return "lFNT"; }
    public static String QftkFQ() { return "QftkFQ"; }
    public static String hUijmQDM() { return CEy(); }
    public static String g() { return cOMQDoAx(); }
    public static String LnFwbA() { return "LnFwbA"; }
    /**
     * Context.INPUT_METHOD_SERVICE is the name getSystemService takes to return the
     * InputMethodManager; JIuSFl, Mosn and m return the same constant.
     */
    public static String mwkGSrF() { return Context.INPUT_METHOD_SERVICE; }
    public static String qUWwgUSzX() { return "qUWwgUSzX"; }
    /**
     * UBxmHWbR returns qUWwgUSzX's value.
     */
    public static String UBxmHWbR() { return qUWwgUSzX(); }

    // UserInfoFragment: account keys shown, version label
    public static String VU() { return lFNT(); }
    /**
     * VU, just above, returns lFNT, so this screen and the settings section share that value.
     */
    public static String tSGv() { return "tSGv"; }
    public static String hSa() { return "hSa"; }
    public static String CPVeXgUuq() { return "CPVeXgUuq"; }
    public static String QHx() { return "QHx"; }

    // MoviesFragment: "all" category id, movie extra
    public static String jGI() { return "jGI"; }
    /**
     * The movie extra is one value, VZOcApdDL, in the main, movie list and movie details sections,
     * so the screen that puts the extra and the one that reads it agree.
     */
    public static String nHEKJohHi() { return VZOcApdDL(); }
    public static String JIuSFl() { return Context.INPUT_METHOD_SERVICE; }

    // SeriesFragment: "all" category id, series extra
    public static String sDCyUS() { return jGI(); }
    /**
     * sDCyUS, like OpsSIFbw and Xeho, returns jGI, so the all category id is the same on every
     * screen that uses it.
     */
    public static String Mosn() { return Context.INPUT_METHOD_SERVICE; }
    /**
     * OY returns qYgKgVO, the main section's value.
     */
    public static String OY() { return qYgKgVO(); }

    // MovieDetailsActivity: store links, player extras, external players, stream URL
    public static String b() { return Intent.ACTION_VIEW; }
    /**
     * Both are store link prefixes that get a package name appended; the first uses the market
     * scheme, which Android hands to a store app, the second is the web form of the same page.
     */
    public static String MdcXUr() { return "market://details?id="; }
    public static String V() { return "https://play.google.com/store/apps/details?id="; }
    public static String dZcov() { return VZOcApdDL(); }
    /**
     * BBxb returns the player section's bvcEDVZ.
     */
    public static String BBxb() { return bvcEDVZ(); }
    /**
     * AodVDvDD and wH are the bases of mbCXYptkl and bC, and of pJDzC and lxcOqkTG, in the series
     * details and on-demand sections.
     */
    public static String AodVDvDD() { return "AodVDvDD"; }
    public static String wH() { return "wH"; }
    /**
     * NH and fnmo are package names of two external players; the same two literals recur in
     * several sections as separate copies, so each copy must be edited on its own.
     */
    public static String NH() { return "com.mxtech.videoplayer.ad"; }
    public static String fnmo() { return "org.videolan.vlc"; }
    /**
     * ACTION_VIEW with the video MIME type zFI asks Android for an activity that can show video.
     */
    public static String whSL() { return Intent.ACTION_VIEW; }
    public static String zFI() { return "video/*"; }
    public static String cci() { return "com.mxtech.videoplayer.ad"; }
    public static String cyel() { return Intent.ACTION_VIEW; }
    public static String eOWlX() { return "org.videolan.vlc"; }
    public static String pgFU() { return "video/*"; }
    /**
     * A fully qualified activity class inside the package that eOWlX names, so together they
     * identify one activity of that app.
     */
    public static String ZKeayIFFi() { return "org.videolan.vlc.gui.video.VideoPlayerActivity"; }
    public static String VHBrJXqJ() { return ""; }
    /**
     * gZmGxJu and YzhGXyBk return equal literals, but neither calls the other, so editing one
     * leaves the other unchanged.
     */
    public static String gZmGxJu() { return "movie"; }
    /**
     * LoMia and d are both a single dot, kept as separate literals.
     */
    public static String LoMia() { return "."; }

    // SeriesDetailsActivity: store links, series info keys, external players, player extras
    public static String UkfQLsql() { return Intent.ACTION_VIEW; }
    public static String bBA() { return "market://details?id="; }
    public static String i() { return "https://play.google.com/store/apps/details?id="; }
    public static String AEgJ() { return qYgKgVO(); }
    public static String JdSJKt() { return ""; }
    /**
     * The plain words from BNRDemG to Lp are matched against keys of the series info answer, and
     * key lookup is case-sensitive; znUN's releaseDate differs in case from the releasedate key in
     * MovieInfoResponse.
     */
    public static String BNRDemG() { return "info"; }
    public static String UKzqE() { return "name"; }
    public static String CDJU() { return "cast"; }
    public static String tYH() { return "director"; }
    public static String w() { return "genre"; }
    public static String ZHBJHtkhT() { return "plot"; }
    public static String znUN() { return "releaseDate"; }
    public static String mNX() { return "rating_5based"; }
    public static String CjpkANpB() { return "cover"; }
    public static String Gly() { return "backdrop_path"; }
    /**
     * The episodes object whose keys the Season model is built from.
     */
    public static String KLOiA() { return "episodes"; }
    /**
     * GPuc and iwf are tokens placed among these plain keys.
     */
    public static String GPuc() { return "GPuc"; }
    public static String ZbMHGvB() { return "title"; }
    public static String iwf() { return "iwf"; }
    public static String lAmnx() { return "id"; }
    /**
     * d joins the two parts of the id.container_extension form that Episode describes, e.g. 1234
     * and mkv give 1234.mkv.
     */
    public static String d() { return "."; }
    public static String Lp() { return "container_extension"; }
    public static String lmjn() { return Intent.ACTION_VIEW; }
    public static String rHurvylt() { return "video/*"; }
    public static String mJxPKpZqp() { return "com.mxtech.videoplayer.ad"; }
    public static String UsiyXWwd() { return Intent.ACTION_VIEW; }
    public static String dOLh() { return "org.videolan.vlc"; }
    public static String TXvInb() { return "video/*"; }
    public static String zO() { return "org.videolan.vlc.gui.video.VideoPlayerActivity"; }
    /**
     * tUgGmBsE shares IFmjmEEix with the player section's UeqqbzB.
     */
    public static String tUgGmBsE() { return IFmjmEEix(); }
    public static String KoZDhe() { return "series"; }
    public static String mbCXYptkl() { return AodVDvDD(); }
    public static String YzhGXyBk() { return "movie"; } // MovieDetailsActivity's mode extra key
    /**
     * pJDzC shares wH with lxcOqkTG below.
     */
    public static String pJDzC() { return wH(); }
    public static String IR() { return "com.mxtech.videoplayer.ad"; }
    public static String trhZBDd() { return "org.videolan.vlc"; }

    // OnDemandFragment: player extras, external players, store links, timeshift
    public static String aOUIq() { return bN(); }
    /**
     * The on-demand section's extras all reuse earlier values: bN through aOUIq, AodVDvDD, wH, and
     * YzhGXyBk through Kg.
     */
    public static String bC() { return AodVDvDD(); }
    public static String lxcOqkTG() { return wH(); }
    public static String Kg() { return YzhGXyBk(); }
    public static String yzwlFObsw() { return "com.mxtech.videoplayer.ad"; }
    public static String pYjTJmNE() { return "org.videolan.vlc"; }
    public static String PPgiKym() { return Intent.ACTION_VIEW; }
    public static String phXWDM() { return "market://details?id="; }
    public static String aKG() { return "https://play.google.com/store/apps/details?id="; }
    /**
     * A time zone id for java.util.TimeZone.getTimeZone; ids the platform does not know fall back
     * to GMT, but UTC is known.
     */
    public static String vXyAm() { return "UTC"; }
    /**
     * SimpleDateFormat pattern: four-digit year, two-digit month and day, a colon, then 24-hour
     * hour and minute joined by a dash; MM means month and mm minute, so their case matters.
     */
    public static String KzjZnn() { return "yyyy-MM-dd:HH-mm"; }
    public static String yAGYNm() { return Intent.ACTION_VIEW; }
    public static String uF() { return "org.videolan.vlc"; }
    public static String FsORm() { return "video/*"; }
    public static String zd() { return "org.videolan.vlc.gui.video.VideoPlayerActivity"; }
    public static String eigI() { return Intent.ACTION_VIEW; }
    public static String uEPIz() { return "video/*"; }
    public static String XbllH() { return "com.mxtech.videoplayer.ad"; }

    // ExternalActivity: typed channel, parental password, external players, digit keys
    public static String UUum() { return ""; }
    /**
     * PrXjqueSw is one of the kQzKLh aliases.
     */
    public static String PrXjqueSw() { return kQzKLh(); }
    public static String CEoXWlZC() { return ""; }
    public static String lR() { return Intent.ACTION_VIEW; }
    public static String dTLRkZZWh() { return "video/*"; }
    public static String ZTuQ() { return "com.mxtech.videoplayer.ad"; }
    public static String z() { return ""; }
    public static String zIYXF() { return Intent.ACTION_VIEW; }
    public static String xMKAl() { return "org.videolan.vlc"; }
    public static String zJ() { return "video/*"; }
    public static String eOrRb() { return "org.videolan.vlc.gui.video.VideoPlayerActivity"; }
    /**
     * OpsSIFbw returns jGI.
     */
    public static String OpsSIFbw() { return jGI(); }
    public static String m() { return Context.INPUT_METHOD_SERVICE; }
    public static String Q() { return Intent.ACTION_VIEW; }
    public static String DUQkJ() { return "market://details?id="; }
    public static String vCl() { return "https://play.google.com/store/apps/details?id="; }
    public static String nxpGXOMfN() { return kQzKLh(); }
    public static String zNRGN() { return "zNRGN"; }
    public static String uozSzEI() { return ""; }
    public static String CBsZ() { return kQzKLh(); }
    public static String jlQgNCV() { return "jlQgNCV"; }
    public static String YURjLW() { return kQzKLh(); }
    public static String uODNUzAk() { return "uODNUzAk"; }
    public static String x() { return kQzKLh(); }
    public static String mtKUPG() { return "mtKUPG"; }
    /**
     * The suffix .ts and the word live recur in LiveActivityVlc as iPtYo, ulWWSteC, YbMRKjFj and
     * IMQrJmMr, separate literals that a change here does not reach.
     */
    public static String CHaH() { return ".ts"; }
    public static String SrNES() { return "live"; }
    public static String PfWAJ() { return "com.mxtech.videoplayer.ad"; }
    public static String qyxB() { return "org.videolan.vlc"; }
    /**
     * f returns eWTv, as TOE and nhzAYwfmY do.
     */
    public static String f() { return eWTv(); }
    public static String zMeedx() { return "zMeedx"; }
    /**
     * C to uuVHDlXm return the digits 0 to 9 in order, one method per digit key; llw to jRkiH
     * repeat them for LiveActivityVlc.
     */
    public static String C() { return "0"; }
    public static String VqXzAr() { return "1"; }
    public static String uHqa() { return "2"; }
    public static String lXoCcHFL() { return "3"; }
    public static String ZVYgyc() { return "4"; }
    public static String OXLVNcBWN() { return "5"; }
    public static String ykoj() { return "6"; }
    public static String MP() { return "7"; }
    public static String o() { return "8"; }
    public static String uuVHDlXm() { return "9"; }
    public static String hUzvspPx() { return kQzKLh(); }

    // LiveActivityVlc: typed channel, parental password, EPG, stream URL, digit keys
    public static String TSJcPXk() { return ""; }
    public static String QmIUqmem() { return kQzKLh(); }
    public static String n() { return ""; }
    /**
     * Ke, ZSIvpGj, nMetkyzd, QeM, mG, IEMyzK and pci are tokens among this section's plain values.
     */
    public static String Ke() { return "Ke"; }
    public static String CbAcZ() { return kQzKLh(); }
    public static String ZSIvpGj() { return "ZSIvpGj"; }
    public static String qKVfx() { return kQzKLh(); }
    public static String nMetkyzd() { return "nMetkyzd"; }
    public static String cVT() { return kQzKLh(); }
    public static String QeM() { return "QeM"; }
    /**
     * A String.format pattern for one integer, e.g. 7 gives 7 and -3 gives -3; gSFBVB and CnOnUMHq
     * below hold the same pattern.
     */
    public static String OLsLFmbCk() { return "%d"; }
    public static String TAEy() { return ""; }
    /**
     * SimpleDateFormat pattern for 24-hour time, e.g. half past two in the afternoon gives 14:30.
     */
    public static String SedcfSzP() { return "HH:mm"; }
    public static String LXfCaBT() { return ""; }
    public static String vXqYbaq() { return kQzKLh(); }
    public static String Xeho() { return jGI(); }
    public static String iPtYo() { return ".ts"; }
    public static String ulWWSteC() { return "live"; }
    public static String mG() { return "mG"; }
    public static String YbMRKjFj() { return ".ts"; }
    public static String IMQrJmMr() { return "live"; }
    public static String s() { return ""; }
    public static String JuteH() { return ""; }
    public static String IEMyzK() { return "IEMyzK"; }
    public static String pci() { return "pci"; }
    /**
     * The same digit strings as C to uuVHDlXm, as separate methods.
     */
    public static String llw() { return "0"; }
    public static String FOOMJ() { return "1"; }
    public static String mF() { return "2"; }
    public static String DiNhfpETf() { return "3"; }
    public static String HsR() { return "4"; }
    public static String uqwK() { return "5"; }
    public static String bDRwWws() { return "6"; }
    public static String skWqbTMK() { return "7"; }
    public static String yVLcNQ() { return "8"; }
    public static String jRkiH() { return "9"; }
    /**
     * LdoQGHML returns kQzKLh's value, like every alias of it.
     */
    public static String LdoQGHML() { return kQzKLh(); }

    // LiveAdapter: row number
    public static String gSFBVB() { return "%d"; }

    // LiveCatAdapter: row number
    public static String CnOnUMHq() { return "%d"; }

    // SeasonAdapter: inflater service
    public static String MHMwwQ() { return Context.LAYOUT_INFLATER_SERVICE; }

    // EpisodeAdapter: inflater service
    public static String EZzbuSMXO() { return Context.LAYOUT_INFLATER_SERVICE; }

    // EpisodeAdapter$ViewHolder_ViewBinding: binding descriptions and unbind message
    public static String c() { return "c"; }
    /**
     * MHMwwQ and EZzbuSMXO above give the LAYOUT_INFLATER_SERVICE name, which getSystemService
     * maps to a LayoutInflater; c, Ge and oUZWuEB begin the binding tokens.
     */
    public static String Ge() { return "Ge"; }
    public static String oUZWuEB() { return "oUZWuEB"; }

    // ExternalActivity_ViewBinding: binding descriptions and unbind message
    public static String SOKS() { return "SOKS"; }
    /**
     * Binding descriptions only label failures, since views are found by id, so a token's text
     * does not change which view is found.
     */
    public static String DBSrYoLRK() { return "DBSrYoLRK"; }
    public static String CBVseLouZ() { return "CBVseLouZ"; }
    public static String tmKXK() { return "tmKXK"; }
    public static String NRITONC() { return "NRITONC"; }
    public static String Epez() { return "Epez"; }
    public static String UuxP() { return "UuxP"; }
    public static String raKYgiMU() { return "raKYgiMU"; }

    // LiveActivityVlc_ViewBinding: binding descriptions and unbind message
    public static String uX() { return "uX"; }
    public static String PuiivS() { return "PuiivS"; }
    public static String lrFy() { return "lrFy"; }
    public static String XrsWx() { return "XrsWx"; }
    public static String tk() { return "tk"; }
    public static String WefaIt() { return "WefaIt"; }
    public static String YVJxsCtM() { return "YVJxsCtM"; }
    public static String xUFR() { return "xUFR"; }
    public static String JuxUKUu() { return "JuxUKUu"; }
    public static String XHCmKdk() { return "XHCmKdk"; }
    public static String K() { return "K"; }
    public static String YLP() { return "YLP"; }
    public static String pL() { return "pL"; }
    public static String sujVdwy() { return "sujVdwy"; }
    public static String GZkdqwxdS() { return "GZkdqwxdS"; }
    public static String E() { return "E"; }
    public static String QF() { return "QF"; }
    public static String UcVRozpcb() { return "UcVRozpcb"; }
    public static String RhnyePMvb() { return "RhnyePMvb"; }
    public static String kWYqYTwT() { return "kWYqYTwT"; }
    public static String Wu() { return "Wu"; }
    public static String Uv() { return "Uv"; }
    public static String LLtU() { return "LLtU"; }

    // LiveActivity_ViewBinding: binding descriptions and unbind message
    public static String Gr() { return "Gr"; }
    /**
     * Gr through miUAbD serve LiveActivity's binding, a different class from LiveActivityVlc
     * above.
     */
    public static String WipBZY() { return "WipBZY"; }
    public static String IWPt() { return "IWPt"; }
    public static String HQxuAs() { return "HQxuAs"; }
    public static String wkG() { return "wkG"; }
    public static String Ty() { return "Ty"; }
    public static String PquFQT() { return "PquFQT"; }
    public static String snARvWe() { return "snARvWe"; }
    public static String S() { return "S"; }
    public static String pjBkJsG() { return "pjBkJsG"; }
    public static String t() { return "t"; }
    public static String vWSHcdOI() { return "vWSHcdOI"; }
    public static String fpswi() { return "fpswi"; }
    public static String bBKxuew() { return "bBKxuew"; }
    public static String PaAWuvAt() { return "PaAWuvAt"; }
    public static String ZfPwUE() { return "ZfPwUE"; }
    public static String ACF() { return "ACF"; }
    public static String FdttYu() { return "FdttYu"; }
    public static String hfmI() { return "hfmI"; }
    public static String qbY() { return "qbY"; }
    public static String GY() { return "GY"; }
    public static String XbyJTLHVZ() { return "XbyJTLHVZ"; }
    public static String miUAbD() { return "miUAbD"; }

    // LiveAdapter$ViewHolder_ViewBinding: binding descriptions and unbind message
    public static String cykoI() { return "cykoI"; }
    public static String yKOMgIz() { return "yKOMgIz"; }
    public static String EHuwtAP() { return "EHuwtAP"; }
    public static String OKk() { return "OKk"; }
    public static String vzzIGH() { return "vzzIGH"; }
    public static String AKqw() { return "AKqw"; }

    // LiveCatAdapter$ViewHolder_ViewBinding: binding descriptions and unbind message
    public static String ajwT() { return "ajwT"; }
    /**
     * LiveAdapter's and LiveCatAdapter's holders each take six tokens.
     */
    public static String XzDghR() { return "XzDghR"; }
    public static String Xsh() { return "Xsh"; }
    public static String fKdpSUNs() { return "fKdpSUNs"; }
    public static String bFnzyJ() { return "bFnzyJ"; }
    public static String BH() { return "BH"; }

    // MainActivity_ViewBinding: binding descriptions and unbind message
    public static String SGQnTTq() { return "SGQnTTq"; }
    public static String qJG() { return "qJG"; }
    public static String nDbqwyTtQ() { return "nDbqwyTtQ"; }
    public static String FTnOg() { return "FTnOg"; }
    public static String yF() { return "yF"; }
    public static String yhUiOhP() { return "yhUiOhP"; }
    public static String W() { return "W"; }
    public static String UKrG() { return "UKrG"; }
    public static String uWCsUxRw() { return "uWCsUxRw"; }
    public static String jIjghjd() { return "jIjghjd"; }
    public static String MYzO() { return "MYzO"; }
    public static String sQiOf() { return "sQiOf"; }
    public static String ZxWLxU() { return "ZxWLxU"; }

    // MovieAdapter$MovieViewHolder_ViewBinding: binding descriptions and unbind message
    public static String XLglyf() { return "XLglyf"; }
    /**
     * MovieAdapter's holder takes three, as do the series, season and episode holders.
     */
    public static String Oezo() { return "Oezo"; }
    public static String Xk() { return "Xk"; }

    // MovieDetailsActivity_ViewBinding: binding descriptions and unbind message
    public static String kM() { return "kM"; }
    public static String BNhZ() { return "BNhZ"; }
    public static String bDMicnwsl() { return "bDMicnwsl"; }
    public static String lMxlQCPw() { return "lMxlQCPw"; }
    public static String oPqpL() { return "oPqpL"; }
    public static String ct() { return "ct"; }
    public static String VKMrhK() { return "VKMrhK"; }
    public static String InNzabAqu() { return "InNzabAqu"; }
    public static String EQLEbOiX() { return "EQLEbOiX"; }
    public static String oswrDk() { return "oswrDk"; }
    public static String rNYZdJ() { return "rNYZdJ"; }
    public static String XCp() { return "XCp"; }
    public static String MZwQ() { return "MZwQ"; }
    public static String Ypnk() { return "Ypnk"; }
    public static String aO() { return "aO"; }

    // MoviesFragment_ViewBinding: binding descriptions and unbind message
    public static String XWgQEg() { return "XWgQEg"; }
    /**
     * The MoviesFragment and SeriesFragment bindings each take four.
     */
    public static String lbPhiB() { return "lbPhiB"; }
    public static String FFyx() { return "FFyx"; }
    public static String DOCY() { return "DOCY"; }

    // OnDemandFragment_ViewBinding: binding descriptions and unbind message
    public static String qlCK() { return "qlCK"; }
    /**
     * OnDemandFragment's binding takes only two, as does SettingsActivity's.
     */
    public static String Kcrsvmay() { return "Kcrsvmay"; }

    // PlayerFragment_ViewBinding: binding descriptions and unbind message
    public static String RxSyr() { return "RxSyr"; }
    /**
     * PlayerFragment's binding takes five.
     */
    public static String supxoC() { return "supxoC"; }
    public static String dDlj() { return "dDlj"; }
    public static String nJaFAzARU() { return "nJaFAzARU"; }
    public static String qNEm() { return "qNEm"; }

    // SeasonAdapter$ViewHolder_ViewBinding: binding descriptions and unbind message
    public static String Ylu() { return "Ylu"; }
    public static String ukcFihmjA() { return "ukcFihmjA"; }
    public static String lpAytHJ() { return "lpAytHJ"; }

    // SeriesAdapter$SeriesViewHolder_ViewBinding: binding descriptions and unbind message
    public static String onn() { return "onn"; }
    public static String ijoYscYE() { return "ijoYscYE"; }
    public static String YdGyIBs() { return "YdGyIBs"; }

    // SeriesDetailsActivity_ViewBinding: binding descriptions and unbind message
    public static String zKisLh() { return "zKisLh"; }
    /**
     * The detail screens take the largest sets here: fifteen for MovieDetailsActivity and
     * seventeen for SeriesDetailsActivity.
     */
    public static String wRaqCj() { return "wRaqCj"; }
    public static String CiXrTyyoP() { return "CiXrTyyoP"; }
    public static String junX() { return "junX"; }
    public static String Ay() { return "Ay"; }
    public static String zGKdNCtB() { return "zGKdNCtB"; }
    public static String sN() { return "sN"; }
    public static String wsDkjDQ() { return "wsDkjDQ"; }
    public static String LptChL() { return "LptChL"; }
    public static String BPMQHgDlq() { return "BPMQHgDlq"; }
    public static String pZvzVz() { return "pZvzVz"; }
    public static String RKvrmEX() { return "RKvrmEX"; }
    public static String fhAiVU() { return "fhAiVU"; }
    public static String QJnQCF() { return "QJnQCF"; }
    public static String eNumVCFD() { return "eNumVCFD"; }
    public static String R() { return "R"; }
    public static String qjdwdAcBk() { return "qjdwdAcBk"; }

    // SeriesFragment_ViewBinding: binding descriptions and unbind message
    public static String GQpqkVOR() { return "GQpqkVOR"; }
    public static String DPnXxYRh() { return "DPnXxYRh"; }
    public static String wItP() { return "wItP"; }
    public static String dEKB() { return "dEKB"; }

    // SettingsActivity_ViewBinding: binding descriptions and unbind message
    public static String ufhSshfao() { return "ufhSshfao"; }
    public static String khIddHqC() { return "khIddHqC"; }

    // UserInfoFragment_ViewBinding: binding descriptions and unbind message
    public static String vraAXW() { return "vraAXW"; }
    /**
     * UserInfoFragment's binding takes seven.
     */
    public static String WMf() { return "WMf"; }
    public static String zHPM() { return "zHPM"; }
    public static String Uk() { return "Uk"; }
    public static String LEBgwhtLr() { return "LEBgwhtLr"; }
    public static String iGTCm() { return "iGTCm"; }
    public static String LoJTxW() { return "LoJTxW"; }

    // UserSettingsFragment_ViewBinding: binding descriptions and unbind message
    public static String rzUaAfR() { return "rzUaAfR"; }
    /**
     * In UserSettingsFragment_ViewBinding these go in pairs to findRequiredView and castView for
     * each text field and the save button, and one at a time to the two findRequiredViewAsType
     * calls and the update and reset buttons.
     */
    public static String nbUvTF() { return "nbUvTF"; }
    public static String jjiT() { return "jjiT"; }
    public static String lZKWpJ() { return "lZKWpJ"; }
    public static String mzrxW() { return "mzrxW"; }
    public static String epceGQrZ() { return "epceGQrZ"; }
    public static String sooWbGq() { return "sooWbGq"; }
    public static String rRdTDSc() { return "rRdTDSc"; }
    public static String pDGTNY() { return "pDGTNY"; }
    public static String cNtUW() { return "cNtUW"; }
    public static String tUnZGVZ() { return "tUnZGVZ"; }
    public static String iyTN() { return "iyTN"; }
    /**
     * tpDJtJtM is the message of the IllegalStateException that a second unbind throws.
     */
    public static String tpDJtJtM() { return "tpDJtJtM"; }

    // VodVlcActivity_ViewBinding: binding descriptions and unbind message
    public static String RtejDU() { return "RtejDU"; }
    /**
     * VodVlcActivity's binding uses RtejDU through iS.
     */
    public static String vh() { return "vh"; }
    public static String igEyFsMtb() { return "igEyFsMtb"; }
    public static String uXCPRQE() { return "uXCPRQE"; }
    public static String ivQ() { return "ivQ"; }
    public static String gjOrm() { return "gjOrm"; }
    public static String Dp() { return "Dp"; }
    public static String coFOzJi() { return "coFOzJi"; }
    public static String PsAVtqp() { return "PsAVtqp"; }
    public static String QgvVDzFqk() { return "QgvVDzFqk"; }
    public static String yCtvd() { return "yCtvd"; }
    public static String kurqI() { return "kurqI"; }
    public static String sJFvmpcR() { return "sJFvmpcR"; }
    public static String oWElQVWw() { return "oWElQVWw"; }
    public static String GjefCkjeG() { return "GjefCkjeG"; }
    /**
     * iS ends the table; a new entry needs a name not used here, since a class can hold only one
     * method of a given name with no parameters.
     */
    public static String iS() { return "iS"; }
}
