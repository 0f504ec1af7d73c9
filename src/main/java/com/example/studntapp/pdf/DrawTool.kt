package com.example.studntapp.pdf

/** Free-hand drawing tools of the PDF annotation overlay; ERASER removes touched strokes. */
enum class DrawTool { PEN, BRUSH, HIGHLIGHTER, ERASER }
