/*
 * An empty class with no fields, methods or base type.
 */
package com.wz.digital.wczd.viewmodel;

public class DownloadListViewModel {
}
