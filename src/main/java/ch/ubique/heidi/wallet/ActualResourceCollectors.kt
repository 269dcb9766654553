/*
 * Exposes five lookup tables on Res, each mapping a String key to a Compose resource handle:
 * drawables, strings, string arrays, plurals and fonts.
 */
package ch.ubique.heidi.wallet

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

    /**
     * Each map is created empty on first read by lazy, then reused, and is typed as a read-only
     * Map.
     */
    internal val Res.allDrawableResources: Map<String, DrawableResource>
    by lazy { mutableMapOf<String, DrawableResource>() }

    internal val Res.allStringResources: Map<String, StringResource>
    by lazy { mutableMapOf<String, StringResource>() }

    internal val Res.allStringArrayResources: Map<String, StringArrayResource>
    by lazy { mutableMapOf<String, StringArrayResource>() }

    internal val Res.allPluralStringResources: Map<String, PluralStringResource>
    by lazy { mutableMapOf<String, PluralStringResource>() }

    internal val Res.allFontResources: Map<String, FontResource>
    by lazy { mutableMapOf<String, FontResource>() }
