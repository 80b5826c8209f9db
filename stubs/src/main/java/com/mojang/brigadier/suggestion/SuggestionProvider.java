// Stand-in for Brigadier's SuggestionProvider.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;
import java.util.concurrent.CompletableFuture;

public interface SuggestionProvider<S> {
    /**
     * No CommandSyntaxException is declared, unlike Brigadier's.
     */
    CompletableFuture<Suggestions> getSuggestions(CommandContext<S> c, SuggestionsBuilder b);
}
