<?xml version="1.0" encoding="utf-8"?>
<!-- Project repair, first step (project repair): copies the project file as it stands. The stray
     text inside tags has been removed before this step; reading and writing the file again
     leaves a well-formed copy that the tag database loads. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="utf-8"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
</xsl:stylesheet>
