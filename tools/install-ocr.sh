#!/bin/sh
# Debian's Tesseract with the language data that the ML Kit text-recognition stand-in reads (the
# Latin, Chinese, Devanagari, Japanese and Korean recognizers); all exist for amd64 and arm64.
set -e
PKGS="tesseract-ocr tesseract-ocr-eng tesseract-ocr-chi-sim tesseract-ocr-chi-tra tesseract-ocr-hin tesseract-ocr-jpn tesseract-ocr-kor"
if ! dpkg -s $PKGS >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends $PKGS
fi
