package com.example.studntapp.pdf

/** Kinds of shape/mark annotations. */
enum class ShapeType { CHECK, CROSS, DOT, CIRCLE, TRIANGLE, RECTANGLE, LINE, TEXT_BOX }
