/* Stand-in for FMOD (libfmod.so), loaded by utils/FmodSound.kt: empty, as the stand-in in base-clean.c calls
 * nothing of it. */
