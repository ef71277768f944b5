/*
 * Builds the in-memory list of languages the app offers and answers lookups against it by ML code
 * or display name. The list comes from joining a text-recognition spec list with a translation
 * spec list. Each spec is a comma-separated "name,code[,label]" string. loadLanguages parses both
 * lists and keeps only translation entries that have an equal recognition entry. It then copies
 * over the recognition code, fills in a missing script label and sorts by name. Lookups read the
 * shared mutable languages list, so they find nothing until loadLanguages has run.
 */
package com.galnenex.metranslate.translate

import com.galnenex.metranslate.bean.LanguageBean

/**
 * 语言注册表 - 官方语言列表数据
 */
object LanguageRegistry {

    /**
     * Both lookups return this object directly when asked for its own ML code or name, without
     * searching languages, so it never needs to be in the list.
     */
    val autoDetectLanguage = LanguageBean("Auto Detect", "auto")
    val englishLanguage = LanguageBean("English", "en", "en")
    val afrikaansLanguage = LanguageBean("Afrikaans", "af", "af", "Latn")
    /**
     * Empty until loadLanguages runs. Each load clears and refills this same list in place, so
     * anyone holding a reference to it sees the new contents.
     */
    var languages = mutableListOf<LanguageBean>()

    fun findLanguageByMlCode(code: String): LanguageBean? {
        // Returns null when no entry's mlCode equals code, which includes every call made before
        // loadLanguages. If several entries match, the first one after the name sort wins.
        return if (code != autoDetectLanguage.mlCode) languages.firstOrNull { it.mlCode == code } else autoDetectLanguage
    }

    fun findLanguageByName(name: String): LanguageBean? {
        // Same shape as the ML-code lookup, but it compares display names, which are
        // case-sensitive and must match exactly.
        return if (name != autoDetectLanguage.name) languages.firstOrNull { it.name == name } else autoDetectLanguage
    }

    /**
     * The optional third field is a script label that recognizeText in the OCR code maps to a
     * dedicated recognizer.
     */
    private val translateLanguageSpecs: List<String> = listOf(
        "Afrikaans,af",
        "Albanian,sq",
        "Amharic,am",
        "Arabic,ar",
        "Armenian,hy",
        "Assamese,as",
        "Azerbaijani,az",
        "Bangla,bn",
        "Bashkir,ba",
        "Bosnian,bs",
        "Bulgarian,bg",
        "Cantonese,yue",
        "Catalan,ca",
        "Chinese,zh-Hans",
        "Chinese (Literary),lzh",
        "Chinese Traditional,zh-Hant",
        "Croatian,hr",
        "Czech,cs",
        "Dari,prs",
        "Danish,da",
        "Divehi,dv",
        "Dutch,nl",
        "English,en",
        "Estonian,et",
        "Fijian,fj",
        "Filipino,fil",
        "Finnish,fi",
        "French,fr",
        "French (Canada),fr-ca",
        "Georgian,ka",
        "German,de",
        "Greek,el",
        "Gujarati,gu",
        "Haitian Creole,ht",
        "Hebrew,he",
        "Hindi,hi,Deva",
        "Hmong Daw,mww",
        "Hungarian,hu",
        "Icelandic,is",
        "Indonesian,id",
        "Inuktitut,iu",
        "Irish,ga",
        "Italian,it",
        "Japanese,ja,Jpan",
        "Kannada,kn",
        "Kazakh,kk",
        "Khmer,km",
        "Klingon,tlh-Latn",
        "Klingon (plqaD),tlh-Piqd",
        "Korean,ko,Kore",
        "Kurdish (Central),ku",
        "Kurdish (Northern),kmr",
        "Kyrgyz,ky",
        "Lao,lo",
        "Latvian,lv",
        "Lithuanian,lt",
        "Macedonian,mk",
        "Malagasy,mg",
        "Malay,ms",
        "Malayalam,ml",
        "Maltese,mt",
        "Maori,mi",
        "Marathi,mr,Deva",
        "Mongolian (Cyrillic),mn-Cyrl",
        "Mongolian (Traditional),mn-Mong",
        "Myanmar,my",
        "Nepali,ne,Deva",
        "Norwegian,nb",
        "Odia,or",
        "Pashto,ps",
        "Persian,fa",
        "Polish,pl",
        "Portuguese (Brazil),pt",
        "Portuguese (Portugal),pt-pt",
        "Punjabi,pa",
        "Queretaro Otomi,otq",
        "Romanian,ro",
        "Russian,ru",
        "Samoan,sm",
        "Serbian (Cyrillic),sr-Cyrl",
        "Serbian (Latin),sr-Latn",
        "Slovak,sk",
        "Slovenian,sl",
        "Spanish,es",
        "Swahili,sw",
        "Swedish,sv",
        "Tahitian,ty",
        "Tamil,ta",
        "Tatar,tt",
        "Telugu,te",
        "Thai,th",
        "Tibetan,bo",
        "Tigrinya,ti",
        "Tongan,to",
        "Turkish,tr",
        "Turkmen,tk",
        "Ukrainian,uk",
        "Urdu,ur",
        "Uyghur,ug",
        "Uzbek (Latin),uz",
        "Vietnamese,vi",
        "Welsh,cy",
        "Yucatec Maya,yua",
    )

    /**
     * Each entry's second field becomes the mlCode copied onto matched translation entries. The
     * optional third field is a fallback script label.
     */
    private val recognitionLanguageSpecs: List<String> = listOf(
        "Afrikaans,af,Latn",
        "Arabic,ar,Latn",
        "Belarusianl,be",
        "Bulgarian,bg",
        "Bengali,bn",
        "Catalan,ca,Latn",
        "Czech,cs",
        "Welsh,cy",
        "Danish,da",
        "German,de",
        "Greek,el",
        "English,en",
        "Esperanto,eo",
        "Spanish,es",
        "Estonian,et",
        "Persian,fa",
        "Finnish,fi",
        "French,fr",
        "Irish,ga",
        "Galician,gl",
        "Gujarati,gu",
        "Hebrew,he",
        "Hindi,hi",
        "Croatian,hr,Latn",
        "Haitian,ht",
        "Hungarian,hu",
        "Indonesian,id",
        "Icelandic,is",
        "Italian,it",
        "Japanese,ja",
        "Georgian,ka",
        "Kannada,kn",
        "Korean,ko",
        "Lithuanian,lt",
        "Latvian,lv",
        "Macedonian,mk",
        "Marathi,mr",
        "Malay,ms",
        "Maltese,mt",
        "Dutch,nl",
        "Norwegian,no",
        "Polish,pl",
        "Portuguese,pt",
        "Romanian,ro",
        "Russian,ru",
        "Slovak,sk",
        "Slovenian,sl",
        "Albanian,sq,Latn",
        "Swedish,sv",
        "Swahili,sw",
        "Tamil,ta",
        "Telugu,te",
        "Thai,th",
        "Tagalog,tl",
        "Turkish,tr",
        "Ukrainian,uk",
        "Urdu,ur",
        "Vietnamese,vi",
        "Chinese,zh,Hans/Hant",
    )

    fun loadLanguages() {
        val recognitionLanguages = recognitionLanguageSpecs.map {
            val split = it.split(",")
            // An entry without a third field gets an empty label, which recognizeText treats like
            // any unknown label and sends to the default recognizer.
            LanguageBean(split[0], split[1], recognitionLabel = if (split.size == 3) split[2] else "")
        }

        val translateLanguages = translateLanguageSpecs.map {
            val split = it.split(",")
            LanguageBean(split[0], "", split[1], recognitionLabel = if (split.size == 3) split[2] else "")
        }

        languages.clear()
        for (r in recognitionLanguages) {
            // The pairing depends entirely on LanguageBean's equality. A recognition entry with no
            // equal translation entry is dropped, and so is a translation entry with no equal
            // recognition entry.
            val find = translateLanguages.firstOrNull { r == it }
            find?.let {
                it.mlCode = r.mlCode
                // The translation spec's own label wins. For example, if the Hindi entries match,
                // "Deva" from "Hindi,hi,Deva" is kept. A matched Afrikaans entry has no label of
                // its own, so it takes "Latn" from "Afrikaans,af,Latn".
                if (it.recognitionLabel.isEmpty()) {
                    it.recognitionLabel =r.recognitionLabel
                }
                // The translation-side object is mutated and added, so the list holds objects
                // created during this call.
                languages.add(it)
            }
        }

        // Sorting by display name fixes the order that both lookups search in.
        languages.sortBy { it.name }
    }

}
