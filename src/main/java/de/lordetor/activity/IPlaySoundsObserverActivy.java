package de.lordetor.activity;

/**
 * Observer told by PlaySoundsHolder.setPlaySounds() that the sound settings changed.
 */
public interface IPlaySoundsObserverActivy {

	void updatePlaySounds();
}
