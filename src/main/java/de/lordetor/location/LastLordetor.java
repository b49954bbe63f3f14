package de.lordetor.location;

/**
 * Snapshot of a Lordetor. The flags are volatile so changes made on one thread are visible on the
 * others.
 */
public final class LastLordetor extends Lordetor {
    public volatile Boolean canBeShownForFeedback = Boolean.FALSE;
    public volatile Boolean canBeShowForScAlert = Boolean.FALSE;

    public LastLordetor(final Lordetor lordetor) {
        super(lordetor);
    }
}
