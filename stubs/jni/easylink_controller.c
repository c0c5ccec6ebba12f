/* Stand-in for the native library EasylinkControllerVer2 that EasyLinkController loads in its static
 * block. It is empty: no job reaches the native methods, the library only has to load. */
