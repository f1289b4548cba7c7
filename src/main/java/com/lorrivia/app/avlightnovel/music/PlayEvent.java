package com.lorrivia.app.avlightnovel.music;

/**
 * No fields or methods; an instance carries only its type.
 */
public class PlayEvent {
}
