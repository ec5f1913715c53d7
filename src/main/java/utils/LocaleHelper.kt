/*
 * Turns the language code into a Locale, makes it the JVM default, and pushes a copy of the
 * resources' configuration carrying it back through updateConfiguration.
 */
package utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocaleHelper {
    /** Switches the app's resources to the given language. */
    fun setLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
