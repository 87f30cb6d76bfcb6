package me.garnovan.eduandroid.http.response

/** The report of a finished exam; callers only check that one came back. */
class HomeWorkReport
