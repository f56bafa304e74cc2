/*
 * Chooses the language to show a phrase book in. The requested language is used when the phrase
 * book offers it. Otherwise the app language is used when the book offers it and its server entry
 * is enabled, and in every other case the result is en.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.List;

public class LanguageResolver {
	public static String resolve(String currentLanguage, IPhraseBook phraseBook){
		String languageCode;
		if (isAvailable(currentLanguage, phraseBook))
			languageCode = currentLanguage;
		else{
			if (isAvailable(AppLanguageHelper.getLanguageCode(), phraseBook)){
				// The app language is used only if its server entry exists and both enabled flags
				// are set.
				LanguageEntry serverLangaugeEntry = ServerRegistry.findServer(AppLanguageHelper.getLanguageCode());
				if (serverLangaugeEntry != null && serverLangaugeEntry.getLanguageData().isEnabled() && serverLangaugeEntry.getLanguageData().isEnabledPb())
					languageCode = AppLanguageHelper.getLanguageCode();
				else
					languageCode = "en";					
			}else
				languageCode = "en";
		}
		return languageCode;
	}
	
	public static boolean isAvailable(String current, IPhraseBook phraseBook){
		// The main locale always counts as available. Any other code must match an available
		// language, either by that language's server entry short name or, when it has no entry, by
		// its raw name.
		if (phraseBook.getMainLocale().compareTo(current) != 0){
			List<String> availableLangs = phraseBook.getAvailableLanguages();
			boolean found = false;
			for(String lang : availableLangs){
				LanguageEntry serverLangaugeEntry = ServerRegistry.findServer(lang);
				//если локализация сервера не найдена
				if (serverLangaugeEntry == null){
					//пробуем по имени серверного языка
					if (lang.compareTo(current) == 0){
						found = true;
						break;
					}
				}else if (serverLangaugeEntry.getShortName().compareTo(current) == 0){
					//если нашли локализацию тогда сравниваем с коротким названием
					found = true;
					break;
				}
			}
			return found;
		}
		return true;
	}
}
