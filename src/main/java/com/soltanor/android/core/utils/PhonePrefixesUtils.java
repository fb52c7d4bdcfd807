/*
 * Keeps one static table from country display names to dialling prefix strings, filled once by the
 * static initializer when the class loads, and offers lookups over it. getPhone and
 * getPrefixFromCountryName both scan the table for a name, but the first ignores case and returns
 * null on a miss, while the second needs an exact match and returns an empty string.
 * getCountryList and getCountryPosition work as a pair: the first builds a sorted list of names,
 * and the second finds a name's index in such a list. getAll hands out the table itself, so every
 * method sees any change made through it.
 */
package com.soltanor.android.core.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public class PhonePrefixesUtils {

    private PhonePrefixesUtils() {
    }
    /**
     * Values are strings, not numbers, because some carry a hyphenated second part such as
     * "+1-268" or "+374-97". Several names share one value, for example "+1" for Canada and United
     * States and "+7" for Kazakhstan and Russia, so a prefix cannot be mapped back to a single
     * country.
     */
    private static Map<String, String> country2phone = new HashMap<>();
    static {
        // The trailing two-letter comments are not stored; only the name and the prefix reach the
        // map.
        country2phone.put("Afghanistan", "+93"); // af
        country2phone.put("Albania", "+355"); // al
        country2phone.put("Algeria", "+213"); // dz
        country2phone.put("Andorra", "+376"); // ad
        country2phone.put("Angola", "+244"); // ao
        country2phone.put("Antigua and Barbuda", "+1-268"); // ag
        country2phone.put("Argentina", "+54"); // ar
        country2phone.put("Armenia", "+374"); // am
        country2phone.put("Australia", "+61"); // au
        country2phone.put("Austria", "+43"); // at
        country2phone.put("Azerbaijan", "+994"); // az
        country2phone.put("Bahamas, The", "+1-242"); // bs
        country2phone.put("Bahrain", "+973"); // bh
        country2phone.put("Bangladesh", "+880"); // bd
        country2phone.put("Barbados","+1-246"); // bb
        country2phone.put("Belarus","+375"); // by
        country2phone.put("Belgium","+32"); // be
        country2phone.put("Belize","+501"); // bz
        country2phone.put("Benin", "+229"); // bj
        country2phone.put("Bhutan","+975"); // bt
        country2phone.put("Bolivia","+591"); // bo
        country2phone.put("Bosnia and Herzegovina","+387"); // ba
        country2phone.put("Botswana","+267"); // bw
        country2phone.put("Brazil","+55"); // br
        country2phone.put("Brunei","+673"); // bn
        country2phone.put("Bulgaria", "+359"); // bg
        country2phone.put("Burkina Faso", "+226"); // bf
        country2phone.put("Burundi","+257"); // bi
        country2phone.put("Cambodia","+855"); // kh
        country2phone.put("Cameroon","+237"); // cm
        country2phone.put("Canada","+1"); // ca
        country2phone.put("Cape Verde", "+238"); // cv
        country2phone.put("Central African Republic", "+236"); // cf
        country2phone.put("Chad", "+235"); // td
        country2phone.put("Chile", "+56"); // cl
        country2phone.put("China", "+86"); // cn
        country2phone.put("Colombia", "+57"); // co
        country2phone.put("Comoros", "+269"); // km
        country2phone.put("Congo", "+243"); // cd
        country2phone.put("Costa Rica", "+506"); // cr
        country2phone.put("Ivory Coast", "+225"); // ci
        country2phone.put("Croatia", "+385"); // hr
        country2phone.put("Cuba", "+53"); // cu
        country2phone.put("Cyprus", "+357"); // cy
        country2phone.put("Czech Republic", "+420"); // cz
        country2phone.put("Denmark", "+45"); // dk
        country2phone.put("Djibouti", "+253"); // dj
        country2phone.put("Dominica", "+1-767"); // dm
        country2phone.put("Ecuador", "+593"); // ec
        country2phone.put("Egypt", "+20"); // eg
        country2phone.put("El Salvador", "+503"); // sv
        country2phone.put("Equatorial Guinea", "+240"); // gq
        country2phone.put("Eritrea", "+291"); // er
        country2phone.put("Estonia", "+372"); // ee
        country2phone.put("Ethiopia", "+251"); // et
        country2phone.put("Fiji", "+679"); // fj
        country2phone.put("Finland", "+358"); // fi
        country2phone.put("France", "+33"); // fr
        country2phone.put("Gabon", "+241"); // ga
        country2phone.put("Gambia", "+220"); // gm
        country2phone.put("Georgia", "+995"); // ge
        country2phone.put("Germany", "+49"); // de
        country2phone.put("Ghana", "+233"); // gh
        country2phone.put("Greece", "+30"); // gr
        country2phone.put("Grenada", "+1-473"); // gd
        country2phone.put("Guatemala", "+502"); // gt
        country2phone.put("Guinea", "+224"); // gn
        country2phone.put("Guinea-Bissau", "+245"); // gw
        country2phone.put("Guyana", "+592"); // gy
        country2phone.put("Haiti", "+509"); // ht
        country2phone.put("Honduras", "+504"); // hn
        country2phone.put("Hungary", "+36"); // hu
        country2phone.put("Iceland", "+354"); // is
        country2phone.put("India", "+91"); // in
        country2phone.put("Indonesia", "+62"); // id
        country2phone.put("Iran", "+98"); // ir
        country2phone.put("Iraq", "+964"); // iq
        country2phone.put("Ireland", "+353"); // ie
        country2phone.put("Israel", "+972"); // il
        country2phone.put("Italy", "+39"); // it
        country2phone.put("Jamaica", "+1-876"); // jm
        country2phone.put("Japan", "+81"); // jp
        country2phone.put("Jordan", "+962"); // jo
        country2phone.put("Kazakhstan", "+7"); // kz
        country2phone.put("Kenya", "+254"); // ke
        country2phone.put("Kiribati", "+686"); // ki
        country2phone.put("North Korea", "+850"); // kp
        country2phone.put("South Korea", "+82"); // kr
        country2phone.put("Kuwait", "+965"); // kw
        country2phone.put("Kyrgyzstan", "+996"); // kg
        country2phone.put("Laos", "+856"); // la
        country2phone.put("Latvia", "+371"); // lv
        country2phone.put("Lebanon", "+961"); // lb
        country2phone.put("Lesotho", "+266"); // ls
        country2phone.put("Liberia", "+231"); // lr
        country2phone.put("Libya", "+218"); // ly
        country2phone.put("Liechtenstein", "+423"); // li
        country2phone.put("Lithuania","+370"); // lt
        country2phone.put("Luxembourg","+352"); // lu
        country2phone.put("Macedonia","+389"); // mk
        country2phone.put("Madagascar","+261"); // mg
        country2phone.put("Malawi","+265"); // mw
        country2phone.put("Malaysia", "+60"); // my
        country2phone.put("Maldives", "+960"); // mv
        country2phone.put("Mali","+223"); // ml
        country2phone.put("Malta", "+356"); // mt
        country2phone.put("Marshall Islands","+692"); // mh
        country2phone.put("Mauritania", "+222"); // mr
        country2phone.put("Mauritius", "+230"); // mu
        country2phone.put("Mexico", "+52"); // mx
        country2phone.put("Micronesia", "+691"); // fm
        country2phone.put("Moldova", "+373"); // md
        country2phone.put("Monaco", "+377"); // mc
        country2phone.put("Mongolia", "+976"); // mn
        country2phone.put("Montenegro", "+382"); // me
        country2phone.put("Morocco", "+212"); // ma
        country2phone.put("Mozambique","+258"); // mz
        country2phone.put("Myanmar","+95"); // mm
        country2phone.put("Namibia","+264"); // na
        country2phone.put("Nauru","+674"); // nr
        country2phone.put("Nepal","+977"); // np
        country2phone.put("Netherlands", "+31"); // nl
        country2phone.put("New Zealand", "+64"); // nz
        country2phone.put("Nicaragua","+505"); // ni
        country2phone.put("Niger", "+227"); // ne
        country2phone.put("Nigeria", "+234"); // ng
        country2phone.put("Norway", "+47"); // no
        country2phone.put("Oman","+968"); // om
        country2phone.put("Pakistan", "+92"); // pk
        country2phone.put("Palau", "+680"); // pw
        country2phone.put("Panama", "+507"); // pa
        country2phone.put("Papua New Guinea", "+675"); // pg
        country2phone.put("Paraguay", "+595"); // py
        country2phone.put("Peru", "+51"); // pe
        country2phone.put("Philippines", "+63"); // ph
        country2phone.put("Poland", "+48"); // pl
        country2phone.put("Portugal", "+351"); // pt
        country2phone.put("Qatar", "+974"); // qa
        country2phone.put("Romania", "+40"); // ro
        country2phone.put("Russia", "+7"); // ru
        country2phone.put("Rwanda", "+250"); // rw
        country2phone.put("Samoa", "+685"); // ws
        country2phone.put("San Marino", "+378"); // sm
        country2phone.put("Sao Tome and Principe", "+239"); // st
        country2phone.put("Saudi Arabia", "+966"); // sa
        country2phone.put("Senegal", "+221"); // sn
        country2phone.put("Serbia", "+381"); // rs
        country2phone.put("Seychelles", "+248"); // sc
        country2phone.put("Sierra Leone", "+232"); // sl
        country2phone.put("Singapore", "+65"); // sg
        country2phone.put("Slovakia", "+421"); // sk
        country2phone.put("Slovenia", "+386"); // si
        country2phone.put("Solomon Islands", "+677"); // sb
        country2phone.put("Somalia", "+252"); // so
        country2phone.put("South Africa", "+27"); // za
        country2phone.put("Spain", "+34"); // es
        country2phone.put("Sri Lanka","+94"); // lk
        country2phone.put("Sudan","+249"); // sd
        country2phone.put("Suriname","+597"); // sr
        country2phone.put("Swaziland","+268"); // sz
        country2phone.put("Sweden","+46"); // se
        country2phone.put("Switzerland","+41"); // ch
        country2phone.put("Syria","+963"); // sy
        country2phone.put("Tajikistan","+992"); // tj
        country2phone.put("Tanzania","+255"); // tz
        country2phone.put("Thailand", "+66"); // th
        country2phone.put("Timor-Leste","+670"); // tl
        country2phone.put("Togo","+228"); // tg
        country2phone.put("Tonga","+676"); // to
        country2phone.put("Trinidad and Tobago","+1-868"); // tt
        country2phone.put("Tunisia","+216"); // tn
        country2phone.put("Turkey","+90"); // tr
        country2phone.put("Turkmenistan","+993"); // tm
        country2phone.put("Tuvalu","+688"); // tv
        country2phone.put("Uganda","+256"); // ug
        country2phone.put("Ukraine","+380"); // ua
        country2phone.put("United Arab Emirates","+971"); // ae
        country2phone.put("United Kingdom","+44"); // gb
        country2phone.put("United States","+1"); // us
        country2phone.put("Uruguay","+598"); // uy
        country2phone.put("Uzbekistan","+998"); // uz
        country2phone.put("Vanuatu","+678"); // vu
        country2phone.put("Vatican City","+379"); // va
        country2phone.put("Venezuela", "+58"); // ve
        country2phone.put("Vietnam", "+84"); // vn
        country2phone.put("Yemen", "+967"); // ye
        country2phone.put("Zambia", "+260"); // zm
        country2phone.put("Zimbabwe", "+263"); // zw

        // additional
        country2phone.put("Abkhazia", "+995");
        country2phone.put("Taiwan", "+886");
        // These values extend a prefix already in the table with a hyphenated part: "+374-97"
        // begins with Armenia's "+374", and "+90-392" begins with Turkey's "+90".
        country2phone.put("Nagorno-Karabakh", "+374-97");
        country2phone.put("Northern Cyprus", "+90-392");
    }


    /**
     * Returns the live map rather than a copy, so a put or remove by a caller changes what every
     * other method sees. Its iteration order is HashMap's and is not defined, which is why
     * getCountryList sorts.
     */
    public static Map<String, String> getAll() {
        return country2phone;
    }

    /**
     * Scans every entry in turn and compares names with equalsIgnoreCase, so "india" and "INDIA"
     * both give "+91". equalsIgnoreCase returns false for a null argument, so a null country, like
     * an unknown one, runs the loop to the end and returns null.
     */
    public static String getPhone(String country) {
        // keys are mixed-case country names, so match without regard to case
        for (Map.Entry<String, String> entry : country2phone.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(country)) {
                return entry.getValue();
            }
        }
        // Reached when no name matches, so callers must handle null here, unlike
        // getPrefixFromCountryName, which gives "".
        return null;
    }

    /**
     * Copies every key into a new list that the caller owns and then sorts it, so each call pays
     * for a full copy and sort of all names.
     */
    public static List<String> getCountryList(){
        List<String> countryList = new ArrayList<String>();
        for (Map.Entry<String, String> entry : PhonePrefixesUtils.getAll().entrySet()) {
            countryList.add(entry.getKey());
        }
        // Natural String order compares UTF-16 code units, so it is case-sensitive and a shorter
        // prefix sorts first: "Guinea" lands before "Guinea-Bissau", and "Abkhazia" before
        // "Afghanistan" because 'b' comes before 'f'.
        Collections.sort(countryList);
        return countryList;
    }

    /**
     * Returns the index of the first element equal to selectedCountry, using TextUtils.equals,
     * which also treats two nulls as equal. With the list from getCountryList, "Abkhazia" gives 0
     * and "Afghanistan" gives 1. A name not in the list, or an empty list, also gives 0, the same
     * result as a match on the first element.
     */
    public static int getCountryPosition(List<String> countryList, String selectedCountry) {
        int position = 0;
        int count = countryList.size();
        for (int i = 0; i < count; i++) {
            if(TextUtils.equals(countryList.get(i),selectedCountry)){
                position = i;
                // Stops at the first match, so a name listed twice reports its lower index.
                break;
            }
        }
        return position;
    }

    /**
     * Matches the name exactly and case-sensitively via TextUtils.equals: "Taiwan" gives "+886"
     * but "taiwan" gives "", where getPhone("taiwan") would give "+886". Every key is non-null, so
     * a null name matches nothing and also gives "".
     */
    public static String getPrefixFromCountryName(String Countryname) {
        // On a miss, callers get this empty string rather than null.
        String prefix = "";
        for (Map.Entry<String, String> entry : PhonePrefixesUtils.getAll().entrySet()) {
            if(TextUtils.equals(Countryname,entry.getKey())){
                prefix = entry.getValue();
                break;
            }
        }
        return prefix;
    }
}
